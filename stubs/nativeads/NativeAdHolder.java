// Stand-in for Unity Ads SCAR internals: the banner listener of the second adapter.
package nativeads;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class NativeAdHolder {
    public final ScarBannerAdHandler listener;
    public final NativeAdViewState banner;

    public NativeAdHolder(ScarBannerAdHandler handler, NativeAdViewState ad) {
        this.listener = handler;
        this.banner = ad;
    }
}
