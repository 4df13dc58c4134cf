/*
 * Loads one rewarded ad under adUnitId on each show call and displays it as soon as it loads. The
 * earn callback only records the reward in earned. The reward is applied on dismissal, so onClosed
 * always runs before onReward. A failed load calls onFailed and nothing else.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import app.core.CallbackAdapter
import app.core.PurchaseAckCallback
import app.dravetor.IndexedLambda
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import logging.AppLogger

/**
 * Loads and shows one AdMob rewarded ad. The reward is handed to onReward once the ad is closed,
 * and only if the user earned it.
 */
class RewardedAdsHelperAdMob(private val adUnitId: String) {
    /**
     * Null until the earn callback sets it; if it is still null at dismissal, onReward is not
     * called.
     */
    private var earned: RewardItem? = null

    fun show(
        activity: Activity,
        request: AdRequest,
        onReward: (RewardItem) -> Unit,
        onShown: () -> Any?,
        onClosed: () -> Any?,
        onFailed: () -> Any?,
    ) {
        // AdsManager builds the unit name as "rewarded_" plus the place name, for example
        // "rewarded_History".
        RewardedAd.load(activity, adUnitId, request, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.onPaidEventListener = CallbackAdapter(ad, 0)
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        onShown()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        onClosed()
                        earned?.let(onReward)
                    }
                }
                ad.show(activity, PurchaseAckCallback({ item: RewardItem -> earned = item }, this@RewardedAdsHelperAdMob, 0))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                onFailed()
            }
        })
    }

    companion object {
        fun handlePaidEvent(ad: RewardedAd, value: AdValue) =
            AppLogger.log("AdsManager") { "rewarded paid ${value.valueMicros} ${value.currencyCode}" }

        @JvmStatic
        fun handleUserEarnedReward(
            onEarned: (RewardItem) -> Unit,
            helper: RewardedAdsHelperAdMob,
            item: com.google.android.gms.ads.rewarded.RewardItem,
        ) {
            // Converts the AdMob reward into the network-neutral RewardItem (type and amount),
            // logs it, then passes it to onEarned.
            val reward = RewardItem(item.type, item.amount)
            AppLogger.log("AdsManager", IndexedLambda(reward, 1))
            onEarned(reward)
        }
    }
}
