// Stand-in for Unity Ads SCAR internals: the interstitial listener of the second adapter.
package nativeads;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class NativeAdInterstitialListener {
    public NativeAdInterstitialListener(ScarInterstitialAdHandler handler, NativeAdLoader ad) {
    }
}
