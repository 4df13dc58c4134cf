// Stand-in for Appodeal's consent form: there is no form, so showing it dismisses it at once.
package com.appodeal.consent

import android.app.Activity

class ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener) = listener.onConsentFormDismissed(null)
}
