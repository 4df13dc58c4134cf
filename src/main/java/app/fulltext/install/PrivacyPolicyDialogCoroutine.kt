package app.fulltext.install

import app.util.AdsShowRequest
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import io.sentry.config.AppDialogs

/**
 * Passes the activity and its support fragment manager to the dialog helper,
 * then asks the activity to show ads.
 */
internal class PrivacyPolicyDialogCoroutine(
    private val activity: ItemsListActivity
) {

    fun run() {
        val request = AdsShowRequest("from showPrivacyPolicyDialog")
        // The dialog helper is called first, so ads are requested only after it returns.
        AppDialogs.showPrivacyPolicy(activity, activity.supportFragmentManager)
        activity.onShowAds(request)
    }
}
