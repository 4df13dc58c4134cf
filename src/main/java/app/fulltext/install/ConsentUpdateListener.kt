/*
 * Handles the result of a consent info request for the items list activity. On failure it passes
 * the error code and a message built from the error to reportConsentFailure. On success it loads
 * the consent form once the activity is resumed. If no form is available, it reports a failure
 * with a null code and message.
 */
package app.fulltext.install

import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class ConsentUpdateListener(private val activity: ItemsListActivity) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        activity.reportConsentFailure(
            error.errorCode,
            "\"\n                    consentInformation.requestConsentInfoUpdate failed. errorCode=${error.errorCode}\n                    message: ${error.message}\n                    " as String,
        )
    }

    override fun onConsentInfoUpdateSuccess() {
        val listActivity = activity
        if (listActivity.consentInformation.isConsentFormAvailable) {
            listActivity.lifecycleScope.launchWhenResumed {
                ConsentFormCoroutine(listActivity).load()
            }
        } else {
            listActivity.reportConsentFailure(null as Int?, null as String?)
        }
    }
}
