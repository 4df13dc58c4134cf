package app.fulltext.install

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.CompletableDeferred
import logging.AppLogger

/** Shows the privacy policy until it is accepted; returns at once if it was accepted before. */
suspend fun ItemsListActivity.showPrivacyPolicyDialogAsync() {
    val accepted = CompletableDeferred<Unit>()
    privacyDialogLambda(this) { accepted.complete(Unit) }
    accepted.await()
}

/** Asks the consent platform whether consent is needed; [ConsentUpdateListener] goes on from there. */
fun ItemsListActivity.initConsent() {
    AppLogger.log(tag, LogLabelSupplier.CONSENT_REQUEST)
    val information = UserMessagingPlatform.getConsentInformation(this)
    consentInformation = information
    val listener = ConsentUpdateListener(this)
    information.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(), listener, listener)
}
