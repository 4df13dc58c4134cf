/*
 * Nothing is cached between calls: each show starts a network load and displays the interstitial
 * as soon as it arrives. onDone is the caller's continuation, so the caller waits until the ad is
 * dismissed or the load fails.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import app.core.CallbackAdapter2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.AppLogger

/** Loads and shows one AdMob interstitial per call; [show]'s onDone runs once it is closed or failed. */
class InterstitialAdsHelperAdMob {

    fun show(activity: Activity, request: AdRequest, onDone: () -> Any?) {
        InterstitialAd.load(activity, "interstitial", request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.onPaidEventListener = CallbackAdapter2(this@InterstitialAdsHelperAdMob, 0)
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        onDone()
                    }
                }
                // The ad is shown straight from the load callback, on the activity passed to show.
                ad.show(activity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load still calls onDone, so the caller moves on without an ad.
                onDone()
            }
        })
    }

    companion object {
        fun handlePaidEvent(helper: InterstitialAdsHelperAdMob, value: AdValue) =
            AppLogger.log("AdsManager") { "interstitial paid ${value.valueMicros} ${value.currencyCode}" }
    }
}
