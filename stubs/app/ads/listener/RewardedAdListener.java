// Stand-in for Unity Ads SCAR internals: the rewarded listener of the first adapter, passing rewards to its handler.
package app.ads.listener;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class RewardedAdListener {
    public final ScarRewardedAdHandler callback;

    public RewardedAdListener(ScarRewardedAdHandler handler, AdMobFullscreenLoader ad) {
        this.callback = handler;
    }
}
