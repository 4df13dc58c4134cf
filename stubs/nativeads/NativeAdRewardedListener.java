// Stand-in for Unity Ads SCAR internals: the rewarded listener of the second adapter, passing rewards to its handler.
package nativeads;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class NativeAdRewardedListener {
    public final ScarRewardedAdHandler callback;

    public NativeAdRewardedListener(ScarRewardedAdHandler handler, NativeAdLoader ad) {
        this.callback = handler;
    }
}
