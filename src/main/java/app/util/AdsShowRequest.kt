package app.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import billing.BillingViewModel
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Bus event asking a screen to show its ads; [placement] tells where the request came from. */
class AdsShowRequest(val placement: String) {

    /** Shows a banner in [frame] of [activity]; with ads disabled (premium) the frame is hidden. */
    suspend fun showOn(activity: Activity, billing: BillingViewModel, helper: AdsBannerBaseHelper?, frame: ViewGroup) =
        withContext(Dispatchers.Main) {
            helper?.removeFromParent(frame)
            val banner = AdsManager.adsManagerInstance.getBanner(activity, frame) { AppUtils.getEventBus().post(this@AdsShowRequest) }
            frame.visibility = if (banner == null) View.GONE else View.VISIBLE
            banner?.show(activity, activity.getString(R.string.banner_ad_unit_id))
        }
}
