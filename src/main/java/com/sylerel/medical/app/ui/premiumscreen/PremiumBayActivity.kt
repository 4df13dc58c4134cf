/*
 * Shows a purchase screen for the product in saleid, either as a fullscreen WebView or as a native
 * layout whose texts updateUI fills in. The WebView is used when a pack URL is configured and the
 * web feature flag is on. With either layout, onCreate joins the BillingViewModel's purchases,
 * premium info, billing error and SKU details into one MediatorLiveData observed for this
 * activity's lifecycle, then starts a purchase sync in the background. placeFrom and saleid come
 * from the launching intent and are handed to the web page bridge and to the purchase task. While
 * resumed, the activity listens on the event bus for AdsDisabledEvent, which relaunches
 * FirstPrepare.
 */
package com.sylerel.medical.app.ui.premiumscreen

import app.billing.CategoryEntity
import app.premium.PremiumInfo
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import app.core.DeferredTask2 as PurchaseTask
import app.combine.CombineSourcesLambda
import app.combine.ValueSetLambda
import app.detail.ObserverAdapter
import app.util.AdsDisabledEvent
import app.util.AppUtils
import premium.CombineFunction
import premium.ItemCallback
import app.premium.PremiumLauncher
import premium.PurchaseSyncCoroutine
import premium.WebAppInterface
import com.android.billingclient.api.Purchase
import com.appodeal.ads.CombinedSource
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.R
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import billing.BillingViewModel
import app.common.BackgroundExecutors
import common.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

public class PremiumBayActivity : AppCompatActivity() {
    private var billingViewModel: BillingViewModel? = null
    private lateinit var placeFrom: String
    /**
     * Product id used for prices and the purchase; it defaults to the base product and may be
     * replaced by the ARG_SALE_ID extra.
     */
    var saleid: String = "com.ads.disable"
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place when the window is created.
        StaticData.applyTheme(this, false)
        super.onCreate(savedInstanceState)
        placeFrom = getString(R.string.source_general)
        val bundle = intent.extras
        if (bundle != null) {
            placeFrom = bundle.getString(
                ARG_FROM_ID,
                getString(R.string.source_general)
            )
            saleid = bundle.getString(
                ARG_SALE_ID,
                "com.ads.disable"
            )
        }
        // A blank URL and the literal placeholder value both count as no URL, and either one
        // selects the native layout.
        val config = AppUtils.getApp().getConfig()
        val noUrl = config.premiumBayPackUrl.length == 0 || (config.premiumBayPackUrl == "native_premium_app_url")
        if (noUrl.not() &&
            FeatureFlags.webViewEnabled) {
            startFullscreenWebView(savedInstanceState)
        } else {
            // The native layout's plan, web container, header and web toolbar sections are hidden
            // here.
            setContentView(R.layout.activity_bay_premium)
            findViewById<View>(R.id.premium_plan).visibility = View.GONE
            findViewById<View>(R.id.web_view_container).visibility = View.GONE
            findViewById<View>(R.id.header).visibility = View.GONE
            findViewById<View>(R.id.webview_toolbar).visibility = View.GONE
            // Closing is tracked with code 0, the same as onCloseClick, while a purchase click
            // tracks 1.
            findViewById<Button>(R.id.pr_close).setOnClickListener {
                finish()
                TrackerUtils.premium_bay(0)
            }
        }
        // Runs for both layouts, after the content view is set.
        billingViewModel = ViewModelProvider(this).get(
            BillingViewModel::class.java
        )
        val first = billingViewModel!!.purchases
        val second = billingViewModel!!.premiumInfo
        val third = billingViewModel!!.billingError
        val four = billingViewModel!!.skuDetails
        val combineFunction = CombineFunction.INSTANCE
        // Merges the four sources into one value recomputed whenever any of them changes
        val combined = MediatorLiveData<Any?>()
        val firstValue = CombinedSource()
        val secondValue = CombinedSource()
        val thirdValue = CombinedSource()
        val fourthValue = CombinedSource()
        val update = CombineSourcesLambda(
            firstValue, secondValue, thirdValue, fourthValue, combineFunction, four, combined
        )
        combined.addSource(first, ObserverAdapter(ValueSetLambda(firstValue, update, 0)))
        combined.addSource(second, ObserverAdapter(ValueSetLambda(secondValue, update, 1)))
        combined.addSource(third, ObserverAdapter(ValueSetLambda(thirdValue, update, 2)))
        combined.addSource(four, ObserverAdapter(ValueSetLambda(fourthValue, update, 3)))
        // Observed with this activity as lifecycle owner, so values arrive only while it is
        // started, and the observer is dropped when it is destroyed.
        combined.observe(
            this,
            ObserverAdapter(ItemCallback(this))
        )
        // Launched on a scope taken from the application object, not on a lifecycle scope of this
        // activity, so finishing the screen does not by itself cancel it.
        AppUtils.getApp().applicationScope.launch(Dispatchers.IO, block = PurchaseSyncCoroutine(2, null))
    }

    /**
     * Sets the fullscreen flag before inflating the web layout. The page runs with JavaScript on,
     * network loads blocked and file access allowed, and it can call WebAppInterface under the
     * name AndroidInterface. That bridge gets placeFrom and saleid as they are at this moment, so
     * onCreate reads the extras first. The field stays null if the layout has no webView.
     */
    private fun startFullscreenWebView(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.web_view_layout)
        val webView: WebView? = findViewById(R.id.webView)
        webView?.apply {
            val webSettings = settings
            webSettings.blockNetworkLoads = true
            webSettings.allowFileAccess = true
            webSettings.javaScriptEnabled = true
            addJavascriptInterface(
                WebAppInterface(context, placeFrom, saleid),
                "AndroidInterface"
            )
        }
        this.webView = webView
    }

    /**
     * 处理价格
     */
    fun getPrice(sku: String, skuDetailsList: List<CategoryEntity>): String {
        // Returns " - " plus the price of the first entry whose sku matches, or an empty string if
        // none does. A match priced 1.99 gives " - 1.99", ready to append to a label.
        var price = ""
        for (skuDetails in skuDetailsList) {
            if (skuDetails.sku == sku) {
                price = " - " + skuDetails.price
                break
            }
        }
        return price
    }

    /**
     * 更新整体ui
     */
    fun updateUI(
        cachedPurchashes: List<Purchase>, premiumInfo: PremiumInfo,
        errorBilling: String, skuDetails: List<CategoryEntity>
    ) {
        // Branch order sets priority: a non-empty billing error wins over premium status, and only
        // a user with neither gets the offer from the private overload.
        val proBtn = findViewById<Button>(R.id.pr_btn)
        val prStatus = findViewById<TextView>(R.id.pr_status)
        val prText = findViewById<TextView>(R.id.pr_text)
        // On a billing error the button is disabled and the message is also shown as a toast.
        if (errorBilling.length > 0) {
            prStatus.setText(R.string.no_purchase)
            prText.setText(R.string.general_no_purchase_message)
            proBtn.setText(R.string.close)
            proBtn.setEnabled(false)
            AppUtils.showToast(errorBilling)
        } else if (premiumInfo.isPremium) {
            var orderidStr = "-"
            var dateStr = "-"
            // Takes the first purchase that is not pending; if none is found, date and order id
            // stay "-" in the message.
            for (purchase in cachedPurchashes) {
                if (purchase.purchaseState !=
                    Purchase.PurchaseState.PENDING
                ) {
                    val purchaseTimeMilliseconds = purchase.purchaseTime
                    // Formatted with the device's default locale and time zone.
                    dateStr = SimpleDateFormat(
                        "yyyy-MM-dd"
                    ).format(Date(purchaseTimeMilliseconds))
                    orderidStr = purchase.orderId
                    break
                }
            }
            prStatus.setText(R.string.successful_purchase)
            prText.text = getString(R.string.title_successful_purchase, dateStr, orderidStr)
            proBtn.setText(R.string.already_purchased)
            proBtn.isEnabled = false
        } else {
            prStatus.setText(R.string.no_purchase)
            prText.setText(R.string.general_no_purchase_message)
            // The overload sets pr_text again in each of its branches.
            updateUI(cachedPurchashes, skuDetails)
        }
    }

    /**
     * With no cached purchases it shows the offer and wires the buy button. Otherwise it shows the
     * pending-purchase message and disables the button, using the first pending purchase's date
     * and order id, or "-" for each when none is pending.
     */
    private fun updateUI(cachedPurchashes: List<Purchase>, skuDetails: List<CategoryEntity>) {
        val proBtn = findViewById<Button>(R.id.pr_btn)
        val prText = findViewById<TextView>(R.id.pr_text)
        val placeFrom = placeFrom
        if (cachedPurchashes.isEmpty()) {
            val baseSkuPrice = "com.ads.disable"
            val saleid = saleid
            var baseSkuPrice2 = ""
            // For saleid "sale1" the message shows both the base price and the sale price as HTML,
            // and the button shows the sale price. Any other saleid shows the base price only.
            if (saleid == "sale1") {
                baseSkuPrice2 = getPrice(
                    "sale1", skuDetails
                )
                val prefix = getPrice(baseSkuPrice, skuDetails)
                val text = getString(
                    R.string.general_no_purchase_message_sale_2,
                    prefix,
                    baseSkuPrice2
                )
                prText.setText(Html.fromHtml(text))
                proBtn.text = getString(R.string.buy_now) + baseSkuPrice2
            } else {
                baseSkuPrice2 = getPrice(baseSkuPrice, skuDetails)
                prText.setText(R.string.general_no_purchase_message)
                proBtn.text = getString(R.string.buy_now) + baseSkuPrice2
            }
            // The click starts the purchase task on a background executor, passing the saleid and
            // placeFrom captured when the button was wired, and tracks code 1.
            proBtn.setOnClickListener {
                val repository = BillingRepository.getInstance()
                BackgroundExecutors.executor().execute(PurchaseTask(repository, saleid, this, placeFrom))
                TrackerUtils.premium_bay(1)
            }
        } else {
            var orderidStr = "-"
            var dateStr = "-"
            for (purchase in cachedPurchashes) {
                if (purchase.purchaseState ==
                    Purchase.PurchaseState.PENDING
                ) {
                    val purchaseTimeMilliseconds = purchase.purchaseTime
                    dateStr = SimpleDateFormat(
                        "yyyy-MM-dd"
                    ).format(Date(purchaseTimeMilliseconds))
                    orderidStr = purchase.orderId
                    break
                }
            }
            prText.text = getString(
                R.string.title_pending_purchase,
                dateStr,
                orderidStr
            )
            proBtn.setText(R.string.pending_purchase)
            proBtn.isEnabled = false
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale wrapper is applied to the base context first, and SplitCompat then installs
        // into the attached activity.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
        SplitCompat.installActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onPause() {
        // Unregistering here pairs with registering in onResume, so bus events reach the activity
        // only while it is resumed.
        AppUtils.getEventBus().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.getEventBus().register(this)
    }

    /**
     * Sticky, so an AdsDisabledEvent posted while the activity was paused is still delivered when
     * onResume registers; delivery happens on the main thread.
     */
    @org.greenrobot.eventbus.Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    fun onStartRestartAfterPurchase(event: AdsDisabledEvent?) {
        val instance = AppUtils.getEventBus()
        // Clears every sticky event, not only this one, so later registrations do not trigger
        // another restart.
        instance.removeAllStickyEvents()
        this.restart()
    }

    /**
     * Calls AppUtils.prepareRestart, then relaunches FirstPrepare. Below Android Q an RTC alarm
     * fires the immutable PendingIntent 500 ms later by wall-clock time, and this activity
     * finishes. From Q on, the intent starts at once with NEW_TASK and CLEAR_TASK, which clears
     * the existing task before FirstPrepare opens.
     */
    fun restart() {
        val mStartActivity = Intent(this, FirstPrepare::class.java)
        AppUtils.prepareRestart()
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val mPendingIntentId = 0
            val mPendingIntent = PendingIntent.getActivity(
                applicationContext, mPendingIntentId,
                mStartActivity, PendingIntent.FLAG_IMMUTABLE
            )
            val mgr =
                getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 500] = mPendingIntent
            this.finish()

        } else{
            mStartActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(mStartActivity)
            finish()
        }
    }

    companion object {
        private const val TAG = "PremiumBayActivity"
        private const val ARG_FROM_ID = "from_id"
        private const val ARG_SALE_ID = "saleid"

        /**
         * 启动premiuimbay activity
         */
        @JvmStatic
        @Synchronized
        fun start(@StringRes from_id: Int, context: Context) {
            // Only forwards to PremiumLauncher. @Synchronized locks on the companion object, so
            // concurrent calls run one at a time.
            PremiumLauncher.start(from_id, context)
        }

        /**
         * Same close path as the native close button: finish, then track code 0.
         */
        @JvmStatic
        fun onCloseClick(activity: PremiumBayActivity, view: View) {
            activity.finish()
            TrackerUtils.premium_bay(0)
        }
    }
}
