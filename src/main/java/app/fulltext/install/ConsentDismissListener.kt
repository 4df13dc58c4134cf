package app.fulltext.install

import ads.AdTypeMapper
import androidx.lifecycle.lifecycleScope
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.ump.k_2
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import app.util.AdsShowRequest
import io.sentry.config.AppDialogs

/**
 * Consent form dismiss listener.
 *
 * - [status] 0: [target] is the [ItemsListActivity]. On success the non-personalized ads
 *   status is set from the consent status and ads are shown once the activity is resumed;
 *   on error the failure is reported to the activity.
 * - any other [status]: [target] is an Appodeal [OnConsentFormDismissedListener], which
 *   receives the mapped error (or null).
 */
class ConsentDismissListener(
    private val target: Any?,
    private val status: Int
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(e: FormError?) {
        // Any nonzero status takes this path and returns. A null target makes it forward nothing.
        if (status != 0) {
            AdTypeMapper.log("[UMP] UmpConsentForm - onConsentFormDismissed: $e")
            val listener = target as OnConsentFormDismissedListener?
            if (listener != null) {
                // A null FormError stays null; only a non-null one is mapped.
                val managerError: ConsentManagerError? = if (e != null) k_2.a(e) else null
                listener.onConsentFormDismissed(managerError)
            }
            return
        }

        // No null check on this path: status 0 requires target to be an ItemsListActivity.
        val activity = target as ItemsListActivity
        if (e != null) {
            val msg = "\"\n                            UserMessagingPlatform.loadConsentForm show failed. errorCode=${e.errorCode}\n" +
                    "                            message: ${e.message}\n" +
                    "                            "
            activity.reportConsentFailure(e.errorCode, msg)
        } else {
            AdsManager.getAdsManagerInstance()
                .setNonPersonalizedAdsStatus(
                    activity.applicationContext,
                    activity.consentInformation.consentStatus != 3
                )
            // Runs only once the activity is resumed; the block is cancelled if the lifecycle is
            // destroyed first.
            activity.lifecycleScope.launchWhenResumed {
                val request = AdsShowRequest("from loadConsentFrom")
                val supportFragmentManager = activity.supportFragmentManager
                AppDialogs.showPrivacyPolicy(activity, supportFragmentManager)
                activity.onShowAds(request)
            }
        }
    }
}
