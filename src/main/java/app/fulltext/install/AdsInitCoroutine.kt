/*
 * Sets up the main-screen banner ad. It fires the show-ads tracker, finds the ad frame and clears
 * it, then initialises the ads manager and asks it for a banner helper, which is stored on the
 * activity. View work runs on Dispatchers.Main.immediate, while the manager calls run on the
 * caller's context. If a helper comes back it is shown with the banner unit id; otherwise loading
 * falls back to AdsLoadCoroutine on Dispatchers.Default.
 */
package app.fulltext.install

import com.sylerel.medical.app.R
import android.view.ViewGroup
import logging.AppLogger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AdsInitCoroutine(private val activity: ItemsListActivity) {

    suspend fun run() {
        AppLogger.log("AdsManager", AdsLogLambda(activity, 0))
        try {
            TrackerUtils.triggerMainScreenShowAdsTrigger()
            val frame = withContext(Dispatchers.Main.immediate) {
                activity.findViewById<ViewGroup>(R.id.adsView)
            }
            // With no adsView in the layout, the whole setup is skipped and only the closing log
            // runs.
            if (frame != null) {
                withContext(Dispatchers.Main.immediate) {
                    frame.removeAllViews()
                    val helper = activity.adsBannerHelper
                    // Detaches the previous helper from this frame before a new banner is
                    // requested, so an old banner is not left attached.
                    helper?.removeFromParent(frame)
                }
                val manager = AdsManager.getAdsManagerInstance()
                AppLogger.log("AdsManager", DeferredMessageAction.onShowAdsInit)
                manager.init(activity)
                val banner = manager.getBanner(
                    activity,
                    frame as ViewGroup,
                    AdsLogLambda(activity, 1),
                ) as AdsBannerBaseHelper?
                activity.adsBannerHelper = banner
                // The stored field is read here rather than the local banner, and it is read again
                // on the main thread just before show.
                if (activity.adsBannerHelper != null) {
                    AppLogger.log("AdsManager", AdsLogLambda(activity, 2))
                    withContext(Dispatchers.Main.immediate) {
                        val getter = activity.adsBannerHelper
                        if (getter != null) {
                            getter.show(activity, activity.getString(R.string.banner_ad_unit_id))
                        }
                    }
                } else {
                    AppLogger.log("AdsManager", AdsLogLambda(activity, 3))
                    withContext(Dispatchers.Default) { AdsLoadCoroutine(activity).run() }
                }
            }
        } finally {
            // NonCancellable lets the closing log run even when the coroutine was cancelled.
            withContext(NonCancellable) {
                AppLogger.log("AdsManager", AdsLogLambda(activity, 4))
            }
        }
    }
}
