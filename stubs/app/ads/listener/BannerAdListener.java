// Stand-in for Unity Ads SCAR internals: the banner listener of the first adapter.
package app.ads.listener;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class BannerAdListener {
    public BannerAdListener(ScarBannerAdHandler handler, AdMobBannerLoader ad) {
    }
}
