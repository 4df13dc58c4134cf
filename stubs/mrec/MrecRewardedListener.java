// Stand-in for Unity Ads SCAR internals: the rewarded listener of the third adapter, passing rewards to its handler.
package mrec;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class MrecRewardedListener {
    public final ScarRewardedAdHandler callback;

    public MrecRewardedListener(ScarRewardedAdHandler handler, MrecAdLoader ad) {
        this.callback = handler;
    }
}
