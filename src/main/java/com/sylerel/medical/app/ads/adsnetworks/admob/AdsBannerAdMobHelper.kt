/*
 * Puts one AdMob banner into a frame and keeps its AdView so the lifecycle calls can reach it.
 * show builds the view, adds it to frame and starts loading. A successful load makes frame
 * visible; a failure removes the view and schedules onRetry 60,000 ms later through frame's
 * handler. pause, resume and destroy act on the last view made, and do nothing after destroy.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.core.CallbackAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import logging.AppLogger

/** AdMob banner placed in [frame]; a failed load clears it and runs [onRetry] a minute later. */
class AdsBannerAdMobHelper(
    private val frame: ViewGroup,
    private val request: AdRequest,
    private val onRetry: () -> Any,
) : AdsBannerBaseHelper() {
    private var adView: AdView? = null

    override fun show(activity: Activity, adUnitId: String) {
        val view = AdView(activity)
        view.adUnitId = adUnitId
        view.setAdSize(AdSize.BANNER)
        view.onPaidEventListener = CallbackAdapter(this, 20)
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                frame.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AppLogger.log("AdsManager") { "banner failed ${loadAdError.code} ${loadAdError.message}" }
                // Removing the failed view before the retry keeps repeated failures from piling
                // AdViews into frame, since each later show adds a new one.
                removeFromParent(frame)
                frame.postDelayed({ onRetry() }, 60_000)
            }
        }
        // Only the newest view is kept; a view from an earlier show can no longer be reached by
        // removeFromParent or destroy.
        adView = view
        frame.addView(view)
        view.loadAd(request)
    }

    override fun removeFromParent(parent: ViewGroup) {
        adView?.let { parent.removeView(it) }
    }

    override fun pause(activity: Activity) {
        adView?.pause()
    }

    override fun resume(activity: Activity) {
        adView?.resume()
    }

    override fun destroy(activity: Activity) {
        adView?.destroy()
        adView = null
    }

    companion object {
        fun handlePaidEvent(helper: AdsBannerAdMobHelper, value: AdValue) =
            AppLogger.log("AdsManager") { "banner paid ${value.valueMicros} ${value.currencyCode} ${helper.adView?.adUnitId}" }
    }
}
