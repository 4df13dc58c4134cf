// Stand-in for Unity Ads SCAR internals: the adapter interface.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.model.AdSpot;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public interface f_2 {
    void a(Context context, RelativeLayout bannerView, AdSpot spot, int width, int height, ScarBannerAdHandler handler);

    void b(Context context, AdSpot spot, ScarInterstitialAdHandler handler);

    void c(Context context, AdSpot spot, ScarRewardedAdHandler handler);
}
