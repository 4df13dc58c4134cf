/*
 * Robolectric tests of the premium screen that sells ad removal, reached from the main screen's
 * menu, its drawer or a sale intent. Each test starts from a fresh process and builds
 * PremiumBayActivity from the intent the main screen launched. It then polls the screen's button,
 * status and text views while billing results arrive. Purchases are built from order JSON and
 * either reported as the store's purchases through BillingClient.setTestPurchases or pushed
 * through TaskDispatcher on a separate thread. That thread is joined before the test checks
 * PreferencesHelper, the banner and the restart intent.
 */
package com.sylerel.medical.app.ui.premiumscreen

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.core.TaskDispatcher
import app.util3.BillingClient
import billing.BillingViewModel
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PremiumBayActivityTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /**
     * Takes the next activity the main screen started, checks that it is PremiumBayActivity, and
     * builds it from that same intent so extras such as a sale code reach it. If the main screen
     * started nothing, reading the component throws.
     */
    private fun openedPremiumScreen(main: ItemsListActivity): ActivityController<PremiumBayActivity> {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PremiumBayActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PremiumBayActivity::class.java, intent).setup()
    }

    private fun PremiumBayActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds a Purchase from order JSON with the given product id and purchase state, using a
     * fixed token and signature. The billing library reads a JSON purchaseState of 4 as pending,
     * which the pending test relies on.
     */
    private fun purchase(sku: String, state: Int = 1) = Purchase(
        """{"orderId":"GPA.1","productId":"$sku","purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"t"}""", "sig"
    )

    /** Menu "Remove ads": the offer with its price; "buy" reaches the store, which answers unpaid; close ends it. */
    @Test
    fun removeAdsMenuOpensOfferAndBuyEndsWithoutPurchase() {
        val (main, _) = AppRun.start()
        shadowOf(main).clickMenuItem(R.id.action_remove_ads)
        val screen = openedPremiumScreen(main).get()
        // The price arrives asynchronously, so the button text is polled until it shows the offer.
        AppRun.waitFor { screen.text(R.id.pr_btn) == "Buy now - $2.99" }
        assertEquals("Ads are on", screen.text(R.id.pr_status))
        assertEquals(screen.getString(R.string.general_no_purchase_message), screen.text(R.id.pr_text))

        screen.findViewById<Button>(R.id.pr_btn).performClick()
        // The store answers without a purchase: the button is disabled and reads Close, a toast
        // explains, and ads stay on.
        AppRun.waitFor { !screen.findViewById<Button>(R.id.pr_btn).isEnabled }
        assertEquals("Billing is unavailable: no purchase was made.", ShadowToast.getTextOfLatestToast())
        assertEquals("Close", screen.text(R.id.pr_btn))
        assertEquals("Ads are on", screen.text(R.id.pr_status))
        assertFalse(PreferencesHelper.isAdsDisabled(screen))

        // Closing finishes the screen, and the main screen's banner must still be an AdView.
        screen.findViewById<Button>(R.id.pr_close).performClick()
        assertTrue(screen.isFinishing)
        AppRun.waitFor { main.findViewById<ViewGroup>(R.id.adsView).getChildAt(0) is AdView }
    }

    /** The drawer's "Remove ads" item opens the same screen; a sale link shows the sale price. */
    @Test
    fun drawerItemAndSaleOffer() {
        val (main, _) = AppRun.start()
        val drawer = main.drawerView!!
        // The drawer item with identifier 1000 is invoked through the click listener directly,
        // with a null view and position 0.
        val item = drawer.itemAdapter.adapterItems.first { it.identifier == 1000L } as IDrawerItem<*>
        drawer.onDrawerItemClickListener!!.invoke(null, item, 0)
        openedPremiumScreen(main)

        // The sale intent changes the offer: the button shows the sale price and the text lists
        // both the regular and the sale price.
        val sale = app.premium.PremiumLauncher.createIntent(main, "deeplink", "sale1")
        val screen = Robolectric.buildActivity(PremiumBayActivity::class.java, sale).setup().get()
        AppRun.waitFor { screen.text(R.id.pr_btn) == "Buy now - $1.49" }
        assertEquals("Remove all ads from the app: - $2.99 - $1.49 for a limited time.", screen.text(R.id.pr_text))
    }

    /**
     * The premium check: a purchase the store reports whose signature does not verify grants
     * nothing. Past the check (the test grants it as a verified purchase would be), the screen
     * and the main screen's premium state show it, the screen restarts the app once resumed, and the
     * next start hides the ads through ads_close.
     */
    @Test
    fun onlyVerifiedPurchaseGrantsPremiumThenRestartHidesAds() {
        val (main, _) = AppRun.start()
        shadowOf(main).clickMenuItem(R.id.action_remove_ads)
        val controller = openedPremiumScreen(main)
        val screen = controller.get()
        AppRun.waitFor { screen.text(R.id.pr_btn) == "Buy now - $2.99" }
        val banner = main.findViewById<ViewGroup>(R.id.adsView)
        AppRun.waitFor { banner.isShown && banner.getChildAt(0) is AdView }
        val repository = BillingRepository.getInstance()
        val bought = purchase("com.ads.disable")
        // The first dispatch passes a set of purchases and 0. The checks below show it grants
        // nothing: ads stay on and the banner is still shown.
        BillingClient.setTestPurchases(listOf(bought))
        // The dispatch runs on another thread and is joined, so it has finished before the
        // assertions run.
        thread { TaskDispatcher(repository, setOf(bought), 0).run() }.join()
        AppRun.waitFor(done = { true })
        assertFalse(PreferencesHelper.isAdsDisabled(screen))
        assertEquals("Ads are on", screen.text(R.id.pr_status))
        assertTrue(banner.isShown)

        // The store's window covers the screen while the purchase completes; it restarts on resume.
        controller.pause()
        // While the screen is paused, the dispatch with the single purchase and 2 grants premium.
        // The status, the main screen's BillingViewModel and the banner all update, but the screen
        // only finishes once resumed.
        thread { TaskDispatcher(repository, bought, 2).run() }.join()
        AppRun.waitFor { screen.text(R.id.pr_status) == "Ads removed" }
        AppRun.waitFor { ViewModelProvider(main)[BillingViewModel::class.java].premiumInfoState.value.isPremium }
        AppRun.waitFor { !banner.isShown }
        assertFalse(screen.isFinishing)
        // Resuming finishes the screen, stores the ad-removal flag, and makes the application
        // start FirstPrepare with NEW_TASK and CLEAR_TASK flags.
        controller.resume()
        AppRun.waitFor { screen.isFinishing }
        assertEquals("Already purchased", screen.text(R.id.pr_btn))
        assertTrue(PreferencesHelper.isAdsDisabled(screen))
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FirstPrepare::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        // The store reports the same purchase in the next process, so premium holds and both
        // adsView and ads_close stay hidden.
        AppRun.freshProcess()
        BillingClient.setTestPurchases(listOf(bought))
        val (again, _) = AppRun.start()
        assertFalse(again.findViewById<View>(R.id.adsView).isShown)
        assertFalse(again.findViewById<View>(R.id.ads_close).isShown)
    }

    /** A store that reports no purchase takes the premium back. */
    @Test
    fun storeWithoutPurchaseRevokesPremium() {
        // Premium is saved before start while the store reports no purchase. The stored flag is
        // then polled until it has been cleared.
        PreferencesHelper.savePurchase(RuntimeEnvironment.getApplication(), PreferencesHelper.Purchase.DISABLE_ADS, true)
        val (main, _) = AppRun.start()
        AppRun.waitFor { !PreferencesHelper.isAdsDisabled(main) }
    }

    /** A pending purchase is described, not offered again; a purchase of an unknown product grants nothing. */
    @Test
    fun pendingAndUnknownPurchases() {
        // With the state read as pending, the button reads Purchase pending instead of offering
        // the product again, and the text describes the purchase.
        BillingClient.setTestPurchases(listOf(purchase("com.ads.disable", 4)))
        val (main, _) = AppRun.start()
        shadowOf(main).clickMenuItem(R.id.action_remove_ads)
        val screen = openedPremiumScreen(main).get()
        AppRun.waitFor { screen.text(R.id.pr_btn) == "Purchase pending" }
        assertTrue(screen.text(R.id.pr_text).startsWith("Purchase of "))

        val repository = BillingRepository.getInstance()
        // A product id the repository does not know sets its errorMessage and leaves ads enabled.
        thread { TaskDispatcher(repository, purchase("other.product"), 2).run() }.join()
        AppRun.waitFor { repository.errorMessage.value!!.isNotEmpty() }
        assertEquals("unknow SKU:other.product", repository.errorMessage.value)
        assertFalse(PreferencesHelper.isAdsDisabled(screen))
    }
}
