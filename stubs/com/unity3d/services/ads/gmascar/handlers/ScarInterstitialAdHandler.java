// Stand-in for Unity Ads' SCAR interstitial handler.
package com.unity3d.services.ads.gmascar.handlers;

public interface ScarInterstitialAdHandler {
}
