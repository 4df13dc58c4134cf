package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.sylerel.medical.app.ads.adsnetworks.admob.AdsBannerAdMobHelper
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * Entry point of the screens to the ads: banners, interstitials between screens and the rewarded
 * ads that unlock features. Premium users (ads disabled) get no banner and no interstitial.
 */
class AdsManager {
    private var nonPersonalizedAds = false
    private val interstitialHelper = InterstitialAdsHelperAdMob()

    fun init(activity: Activity) = MobileAds.initialize(activity.applicationContext)

    // The AdMob full-screen ads keep no state per activity; banners follow their own helper.
    fun pause(activity: Activity) {}

    fun resume(activity: Activity) {}

    fun destroy(activity: Activity) {}

    /** [onRetry] runs a while after a banner failed to load. */
    fun getBanner(activity: Activity, frame: ViewGroup, onRetry: () -> Any): AdsBannerBaseHelper? =
        if (PreferencesHelper.isAdsDisabled(activity)) null else AdsBannerAdMobHelper(frame, adRequest(), onRetry)

    /** Shows an interstitial, then runs [onDone]; [onDone] runs at once when ads are disabled. */
    fun showInterstitialAds(activity: Activity, onDone: () -> Any?) {
        if (PreferencesHelper.isAdsDisabled(activity)) onDone()
        else activity.runOnUiThread { interstitialHelper.show(activity, adRequest(), onDone) }
    }

    fun showRewardedAds(
        activity: Activity,
        place: Companion.Place,
        onReward: (RewardItem) -> Unit,
        onShown: () -> Any?,
        onClosed: () -> Any?,
        onFailed: () -> Any?,
    ) = RewardedAdsHelperAdMob("rewarded_" + place.name).show(activity, adRequest(), onReward, onShown, onClosed, onFailed)

    fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {
        nonPersonalizedAds = nonPersonalized
    }

    private fun adRequest() = AdRequest.Builder().apply {
        if (nonPersonalizedAds) addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
    }.build()

    /** Named apart from [Companion] so that Java (PlaceSwitchMap) reads Companion.Place as a type. */
    companion object Instance {
        @JvmField
        val adsManagerInstance = AdsManager()

        fun getAdsManagerInstance() = adsManagerInstance
    }

    object Companion {
        fun getAdsManagerInstance() = adsManagerInstance

        /** The features a rewarded ad unlocks. */
        enum class Place { ScannerOnline, ScannerImage, History, PdfExport, ExportImport, FulltextSearch }
    }
}
