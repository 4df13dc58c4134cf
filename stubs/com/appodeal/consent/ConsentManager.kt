// Stand-in for Appodeal's consent manager: no consent is required, so ads may be shown.
package com.appodeal.consent

import android.app.Activity

object ConsentManager {
    @JvmStatic
    fun canShowAds(): Boolean = true

    @JvmStatic
    fun a(listener: OnConsentFormDismissedListener, error: ConsentManagerError) = listener.onConsentFormDismissed(error)

    @JvmStatic
    fun a(activity: Activity, listener: OnConsentFormDismissedListener, form: ConsentForm) = form.show(activity, listener)
}
