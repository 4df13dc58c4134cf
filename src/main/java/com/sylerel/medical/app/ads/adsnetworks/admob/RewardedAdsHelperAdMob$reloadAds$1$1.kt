package com.sylerel.medical.app.ads.adsnetworks.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.rewarded.RewardedAd
import logging.AppLogger

/** Paid-event report of a loaded rewarded ad (see RewardedAdsHelperAdMob). */
object `RewardedAdsHelperAdMob$reloadAds$1$1` {
    fun handlePaidEvent(ad: RewardedAd, value: AdValue) =
        AppLogger.log("AdsManager") { "rewarded paid ${value.valueMicros} ${value.currencyCode}" }
}
