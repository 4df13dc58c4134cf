/*
 * Both functions return suspend blocks for the caller to launch, and their bodies do not use the
 * continuation parameter. LoadBannerCoroutine uses combine, which emits only after both the
 * premium state and the detail flow have a value. After that, each new value of either flow sends
 * the latest pair to FlowEmitter(activity, 1). PageLoadCoroutine looks up the ad frame on the main
 * thread, asks AdsManager for a banner and shows it on the main thread.
 */
package detail

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.detail.FlowEmitter
import app.detail.LogMessageSupplier
import billing.BillingViewModel
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.util.AdsShowRequest

/** Shows the page, and with it the banner, once premium info and the article are known. */
fun LoadBannerCoroutine(activity: DetailActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val billing = ViewModelProvider(activity)[BillingViewModel::class.java]
    combine(billing.premiumInfoState, activity.detailViewModel.detailFlow) { premium, detail -> premium to detail }
        .collect(FlowEmitter(activity, 1))
}

/** Puts a banner into the page's ad frame. */
fun PageLoadCoroutine(activity: DetailActivity, event: AdsShowRequest, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    AppLogger.debug("AdsManager", LogMessageSupplier.LOG_MESSAGE_10)
    try {
        // The view lookup must run on the main thread; immediate skips a redispatch when already
        // there.
        val frame = withContext(Dispatchers.Main.immediate) {
            activity.findViewById<ViewGroup>(R.id.placeholder_ad_frame_detail)
        }
        val manager = AdsManager.getAdsManagerInstance()
        // init is called before getBanner on every run.
        manager.init(activity)
        // A null helper means no banner is available, and the frame keeps its current visibility.
        val helper = manager.getBanner(activity, frame, LogMessageSupplier.LOG_MESSAGE_11) as AdsBannerBaseHelper?
        withContext(Dispatchers.Main.immediate) {
            if (helper != null) {
                AppLogger.debug("AdsManager", LogMessageSupplier.LOG_MESSAGE_13)
                // The frame becomes visible only when a banner is about to be shown.
                frame.visibility = View.VISIBLE
                helper.show(activity, event.placement)
            } else {
                AppLogger.debug("AdsManager", LogMessageSupplier.LOG_MESSAGE_14)
            }
        }
    } finally {
        // Logged even when the block throws or is cancelled.
        AppLogger.debug("AdsManager", LogMessageSupplier.LOG_MESSAGE_15)
    }
}
