package premium

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import app.common.BackgroundExecutors
import app.core.DeferredTask2
import com.sylerel.medical.app.billingrepo.BillingRepository

/** The premium web page's bridge ("AndroidInterface"): the page's buy button starts the purchase. */
class WebAppInterface(private val context: Context, private val placeFrom: String, private val saleId: String) {
    @JavascriptInterface
    fun buy() {
        val activity = context as? Activity ?: return
        BackgroundExecutors.executor().execute(DeferredTask2(BillingRepository.getInstance(), saleId, activity, placeFrom))
    }
}
