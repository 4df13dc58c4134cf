// Stand-in for Unity Ads SCAR internals: the banner listener of the third adapter.
package mrec;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class MrecAdHolder {
    public MrecAdHolder(ScarBannerAdHandler handler, MrecAdViewState ad) {
    }
}
