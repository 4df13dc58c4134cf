package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences
import app.util.AppUtils

/**
 * Stored purchases and feature counters. Premium (ads disabled) unlocks the rewarded features;
 * a rewarded ad unlocks one of them for the running session only.
 */
object PreferencesHelper {
    enum class Purchase { DISABLE_ADS }

    private const val FULLTEXT_COUNT = "count_fulltext_search"
    private var fulltextForSession = false
    private var historyDeleteForSession = false
    private var exportImportForSession = false
    private var printPdfForSession = false

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("purchases", Context.MODE_PRIVATE)

    /** Fulltext searches left before the feature locks; starts at the remote config value. */
    var countFulltextSearch: Int
        get() = prefs(AppUtils.getAppContext()).getInt(FULLTEXT_COUNT, AppUtils.getApp().getConfig().fulltextActiveCountFromInstall)
        private set(value) = prefs(AppUtils.getAppContext()).edit().putInt(FULLTEXT_COUNT, value).apply()

    /** Spends one fulltext search and returns the searches left (-1 once spent out). */
    @JvmStatic
    fun fullTextActiveCountDecrease(): Int {
        countFulltextSearch = maxOf(countFulltextSearch - 1, -1)
        return countFulltextSearch
    }

    @JvmStatic
    fun savePurchase(context: Context, purchase: Purchase, owned: Boolean) {
        prefs(context).edit().putBoolean(purchase.name, owned).apply()
    }

    @JvmStatic
    fun isAdsDisabled(context: Context): Boolean = prefs(context).getBoolean(Purchase.DISABLE_ADS.name, false)

    @JvmStatic
    fun isFulltextSearchActive(): Boolean = fulltextForSession || isAdsDisabled(AppUtils.getAppContext())

    @JvmStatic
    fun isHistoryDeleteActive(context: Context): Boolean = historyDeleteForSession || isAdsDisabled(context)

    @JvmStatic
    fun isExportImportActive(): Boolean = exportImportForSession || isAdsDisabled(AppUtils.getAppContext())

    @JvmStatic fun turnOnFulltextSearchForSession() { fulltextForSession = true }
    @JvmStatic fun turnOnClearHistoryActiveForSession() { historyDeleteForSession = true }
    @JvmStatic fun turnOnExportImportActiveForSession() { exportImportForSession = true }
    @JvmStatic fun turnOnPrintPdfForSession() { printPdfForSession = true }

    /** Counts full-screen ads shown, for the ad frequency rules. */
    @JvmStatic
    fun incFullscreenAdsCycleCount(context: Context) {
        val p = prefs(context)
        p.edit().putInt("fullscreen_ads_cycle", p.getInt("fullscreen_ads_cycle", 0) + 1).apply()
    }
}
