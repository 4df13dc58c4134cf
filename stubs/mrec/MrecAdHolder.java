// Stand-in for Unity Ads SCAR internals: the banner listener of the third adapter.
package mrec;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class MrecAdHolder {
    public final ScarBannerAdHandler listener;
    public final MrecAdViewState banner;

    public MrecAdHolder(ScarBannerAdHandler handler, MrecAdViewState ad) {
        this.listener = handler;
        this.banner = ad;
    }
}
