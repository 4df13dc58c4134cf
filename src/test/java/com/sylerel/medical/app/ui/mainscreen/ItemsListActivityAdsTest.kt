/*
 * Robolectric tests that drive the main list screen through its privacy dialog, consent, banner ad
 * and rewarded-ad gate. Each test starts from AppRun.freshProcess() and starts the app with
 * AppRun.start(). It then answers dialogs by clicking their buttons and uses AppRun.waitFor to
 * poll for results that arrive later, such as the banner being added or a feature unlocking. The
 * helpers read the latest shown AlertDialog, its title view, and the first child of the adsView
 * container, where the banner sits once loaded.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdView
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ItemsListActivityAdsTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /**
     * Casts the most recent dialog to AlertDialog. The result is null if no dialog has been shown,
     * so callers that expect one add !!; a dialog of another type makes the cast throw.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Clicks one button, BUTTON_POSITIVE or BUTTON_NEGATIVE, then calls waitFor with a condition
     * that already holds, so the press does not wait on any particular result.
     */
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        AppRun.waitFor(done = { true })
    }

    /**
     * Returns null until a child has been added to adsView, which is why the tests poll this
     * before using the banner.
     */
    private fun banner(main: ItemsListActivity) = main.findViewById<ViewGroup>(R.id.adsView).getChildAt(0) as AdView?

    /** First start: the privacy step over the main list, then consent; the banner shows the placeholder; a later start asks no more. */
    @Test
    fun privacyOnceThenMainScreenWithBanner() {
        // The second value of the pair is not needed here.
        val (main, _) = AppRun.start()
        val privacy = latestDialog()!!
        assertTrue(privacy.isShowing)
        assertEquals("Privacy policy", privacy.title())
        privacy.press(DialogInterface.BUTTON_POSITIVE)
        assertFalse(privacy.isShowing)
        assertFalse(main.isFinishing)
        // Accepting must leave the screen running and must have created consentInformation.
        assertNotNull(main.consentInformation)
        AppRun.waitFor { banner(main) != null }
        assertTrue(banner(main)!!.isShown)
        assertEquals(listOf("Ad"), AppRun.visibleTexts(banner(main)!!))

        // A new process keeps the stored answer, so no new dialog appears and the latest dialog is
        // still the one from the first start.
        AppRun.freshProcess()
        val (again, _) = AppRun.start()
        assertEquals(privacy, latestDialog())
        AppRun.waitFor { banner(again) != null }

        // The screen hands its lifecycle to the ads manager and the banner.
        val screen = Robolectric.buildActivity(ItemsListActivity::class.java).setup()
        AppRun.waitFor { banner(screen.get()) != null }
        val ad = banner(screen.get())!!
        // After the full pause, resume, stop and destroy sequence the banner must hold no child
        // views.
        screen.pause().resume().pause().stop().destroy()
        assertEquals(0, ad.childCount)
    }

    /** Declining the privacy policy closes the app, and the next start asks again. */
    @Test
    fun declinedPrivacyClosesAndAsksAgain() {
        val (main, _) = AppRun.start()
        // Declining must finish the activity. Nothing is stored, so the start after a fresh
        // process shows the dialog again.
        latestDialog()!!.press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(main.isFinishing)
        AppRun.freshProcess()
        AppRun.start()
        assertTrue(latestDialog()!!.isShowing)
        assertEquals("Privacy policy", latestDialog()!!.title())
    }

    /** A gated menu item offers a rewarded ad: declining keeps it locked, watching unlocks and opens it. */
    @Test
    fun rewardedOfferUnlocksGatedItem() {
        val (main, _) = AppRun.start()
        // Privacy is accepted first so that the next dialog shown is the feature offer.
        latestDialog()!!.press(DialogInterface.BUTTON_POSITIVE)

        // Export/import is gated: the menu click shows the offer dialog instead of opening the
        // feature.
        shadowOf(main).clickMenuItem(R.id.action_export_import)
        val offer = latestDialog()!!
        assertEquals(main.getString(R.string.export_import_dialog_title), offer.title())
        offer.press(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(PreferencesHelper.isExportImportActive())
        assertNull(main.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment"))

        shadowOf(main).clickMenuItem(R.id.action_export_import)
        latestDialog()!!.press(DialogInterface.BUTTON_POSITIVE)
        // The reward arrives later, so both the unlock and the fragment are polled rather than
        // asserted right away.
        AppRun.waitFor { PreferencesHelper.isExportImportActive() }
        AppRun.waitFor { main.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment") != null }
    }
}
