// Stand-in for Appodeal's consent form listener.
package com.appodeal.consent

interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(error: ConsentManagerError?)
}
