// Stand-in for Unity Ads SCAR internals: the interstitial listener of the third adapter.
package mrec;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class MrecInterstitialListener {
    public MrecInterstitialListener(ScarInterstitialAdHandler handler, MrecAdLoader ad) {
    }
}
