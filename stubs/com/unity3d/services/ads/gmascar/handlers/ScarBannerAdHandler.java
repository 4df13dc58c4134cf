// Stand-in for Unity Ads' SCAR banner handler.
package com.unity3d.services.ads.gmascar.handlers;

public interface ScarBannerAdHandler {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String message);

    void onAdImpression();

    void onAdLoaded();

    void onAdOpened();
}
