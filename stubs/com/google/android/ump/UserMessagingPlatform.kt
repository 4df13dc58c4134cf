// Stand-in for Google's User Messaging Platform (consent): answers that consent is not required
// and offers no form.
package com.google.android.ump

import android.app.Activity
import android.content.Context

/**
 * Unlike Google's UMP, which queries its server, requestConsentInfoUpdate calls onSuccess
 * synchronously, ignores its parameters and never calls onFailure.
 */
object UserMessagingPlatform {
    private val information = object : ConsentInformation {
        override val consentStatus = 1 // NOT_REQUIRED
        override val isConsentFormAvailable = false

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) = onSuccess.onConsentInfoUpdateSuccess()
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    @JvmStatic
    fun loadConsentForm(context: Context, onSuccess: OnConsentFormLoadSuccessListener, onFailure: OnConsentFormLoadFailureListener) =
        onFailure.onConsentFormLoadFailure(FormError(1, "No consent form: consent is not required"))

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}
