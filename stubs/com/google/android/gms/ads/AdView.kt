// Stand-in for Google Mobile Ads (AdView): no ad SDK here; every load is filled with a plain placeholder box.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Unlike the real AdView, which fetches an ad, loadAd ignores its request and shows a gray
 * placeholder box.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener = object : AdListener() {}
    var onPaidEventListener: OnPaidEventListener? = null
    private var adSize = AdSize.BANNER

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        val density = resources.displayMetrics.density
        removeAllViews()
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
        }, LayoutParams((adSize.width * density).toInt(), (adSize.height * density).toInt(), Gravity.CENTER))
        post {
            adListener.onAdLoaded()
            adListener.onAdImpression()
        }
    }

    fun pause() {}

    fun resume() {}

    fun destroy() = removeAllViews()
}
