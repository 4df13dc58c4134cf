// Stand-in for AppLovin MAX's native ad view: no ad loads, so clicks do nothing.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class MaxNativeAdView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun b(ad: MaxNativeAd, view: View) {}

        @JvmStatic
        fun c(view: MaxNativeAdView?) {}
    }
}
