// Stand-in for Appodeal's consent form listener.
package com.appodeal.consent

interface OnConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: ConsentManagerError)
}
