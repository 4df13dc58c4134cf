// Stand-in for Appodeal's consent form listener.
package com.appodeal.consent

interface OnConsentFormLoadSuccessListener {
    fun onConsentFormLoadSuccess(form: ConsentForm)
}
