// Stand-in for Unity Ads' SCAR banner handler.
package com.unity3d.services.ads.gmascar.handlers;

public interface ScarBannerAdHandler {
}
