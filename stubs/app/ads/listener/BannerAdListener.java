// Stand-in for Unity Ads SCAR internals: the banner listener of the first adapter; holds the
// handler and the banner that app.ads.listener.UnifiedAdListener (kind 0) reports to.
package app.ads.listener;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class BannerAdListener {
    public final ScarBannerAdHandler listener;
    public final AdMobBannerLoader banner;

    public BannerAdListener(ScarBannerAdHandler handler, AdMobBannerLoader ad) {
        this.listener = handler;
        this.banner = ad;
    }
}
