/*
 * Robolectric tests of PreferencesHelper's feature gates: a fulltext search counter seeded from
 * the app config, a per-session unlock from a rewarded ad, and the stored ad-removal purchase that
 * opens every gated feature. Each test starts from AppRun.freshProcess().
 */
package com.sylerel.medical.app.utils.InAppBilling

import app.util.AppUtils
import com.sylerel.medical.app.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesHelperTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** The fulltext quota starts at the remote config value, stops at -1 and outlives the process. */
    @Test
    fun fulltextQuotaCountsDownToMinusOneAndIsKept() {
        val start = AppUtils.getApp().getConfig().fulltextActiveCountFromInstall
        assertEquals(start, PreferencesHelper.countFulltextSearch)
        // Each call returns the new count, and the count stops at -1. For example, with a start of
        // 3, five calls return 2, 1, 0, -1, -1.
        val spent = List(start + 2) { PreferencesHelper.fullTextActiveCountDecrease() }
        assertEquals((start - 1 downTo 0).toList() + listOf(-1, -1), spent)
        // A new process still reads -1, so the count is persisted rather than held only in memory.
        AppRun.freshProcess()
        assertEquals(-1, PreferencesHelper.countFulltextSearch)
    }

    /** A rewarded ad unlocks its own feature for the session; premium unlocks them all. */
    @Test
    fun rewardUnlocksItsFeatureAndPremiumAll() {
        val app = RuntimeEnvironment.getApplication()
        // The session unlock enables history deletion only, while the saved DISABLE_ADS purchase
        // also enables fulltext search and export/import.
        PreferencesHelper.turnOnClearHistoryActiveForSession()
        assertTrue(PreferencesHelper.isHistoryDeleteActive(app))
        assertFalse(PreferencesHelper.isFulltextSearchActive())
        assertFalse(PreferencesHelper.isExportImportActive())
        PreferencesHelper.savePurchase(app, PreferencesHelper.Purchase.DISABLE_ADS, true)
        assertTrue(PreferencesHelper.isAdsDisabled(app))
        assertTrue(PreferencesHelper.isFulltextSearchActive())
        assertTrue(PreferencesHelper.isExportImportActive())
    }
}
