// Stand-in for Unity Ads SCAR internals: the interstitial listener of the first adapter.
package app.ads.listener;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class InterstitialAdListener {
    public InterstitialAdListener(ScarInterstitialAdHandler handler, AdMobFullscreenLoader ad) {
    }
}
