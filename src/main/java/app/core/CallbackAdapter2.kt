/*
 * Implements many listener, callback and function interfaces on one class, so a single object can
 * be registered wherever any of them is expected. Each override casts the stored target, and often
 * the argument, to a concrete type and forwards the call. Only apply and the no-argument execute
 * read kind to choose among several targets; every other method ignores it. The creator must pair
 * target with the type that the called method expects, because a mismatch throws
 * ClassCastException when the callback fires, not at construction. The app's own handlers cover
 * SKU detail replies, document picking, palette theming and consent-form load errors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.app.Activity
import com.sylerel.medical.app.R
import logging.AppLogger
import app.common.BackgroundExecutors
import app.detail.LogMessageSupplier
import app.detail.BaseDetailActivity
import app.document.DocumentLoadTask
import app.document.DocumentPickerFragment
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.android.billingclient.api.SkuDetails
import com.applovin.impl.wl
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.adapters.admob.rewarded_video.UnifiedAdmobRewarded
import com.appodeal.ads.adapters.applovin.ApplovinNetwork
import com.appodeal.ads.regulator.o_2
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import com.vungle.ads.B_2
import com.vungle.ads.internal.H_2
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal
import io.bidmachine.utils.BMError
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.os.CancellationSignal
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Display
import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.launch

/**
 * Single callback object that forwards each listener method to [target];
 * [kind] selects the forwarding where one method serves several call sites.
 */
class CallbackAdapter2(val target: Any?, val kind: Int) : Palette.PaletteAsyncListener, ActivityResultCallback<Any?>,
    UserMessagingPlatform.OnConsentFormLoadFailureListener, InputConnectionCompat.OnCommitContentListener,
    CancellationSignal.OnCancelListener, Function<Any?, Any?>, OnUserEarnedRewardListener,
    AppLovinSdk.SdkInitializationListener, OnConsentFormDismissedListener, OnConsentFormLoadFailureListener,
    SynchronizationGuard.CriticalSection<Any?>,
    CanvasCompat.CanvasOperation, Continuation<Any?, Any?>, T2.a_2, T2.c_2,
    T2.b, Transformer<Any?, Any?>, OnPaidEventListener, WebViewCompat.WebMessageListener, H_2, Executable<Any?>,
    ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?>, ExoPlayerImplInternal.PlaybackInfoUpdateListener {

    // Starts a background job for every returned SKU; logs the response otherwise.
    fun onSkuDetailsResponse(result: v.d, skuDetailsList: ArrayList<*>?) {
        // Work proceeds only when result.a is 0; with that code a null or empty list does nothing
        // at all, and any other code is only logged.
        val repository = target as BillingRepository
        if (result.a == 0) {
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                for (details in skuDetailsList) {
                    // Each SKU gets its own TaskDispatcher of kind 1 on the shared background
                    // executor, so three SKUs queue three independent tasks and this callback
                    // returns without waiting for any of them.
                    BackgroundExecutors.executor().execute(TaskDispatcher(repository, details as SkuDetails, 1))
                }
            }
        } else {
            AppLogger.log("BillingRepository", BillingErrorMessage(result, 2))
        }
    }

    /**
     * Hands the fetched campaign response to the test-device helper; the cast assumes this
     * consumer is only fed FetchEligibleCampaignsResponse values.
     */
    override fun accept(p0: Any?) {
        (target as TestDeviceHelper).processCampaignFetch(p0 as FetchEligibleCampaignsResponse)
    }

    override fun apply(p0: Any?): Any? {
        // Kinds 6, 18 and 20 have their own forwarding; every other kind value falls to the
        // session-event branch, so target must be an EventGDTLogger in that case.
        return when (kind) {
            6 -> com.applovin.impl.sdk.ad.b.y(target as Function<Any?, Any?>, p0 as wl)
            18 -> DisplayCallbacksImpl.h(target as TaskCompletionSource<Void>, p0 as Throwable)
            20 -> InAppMessageStreamManager.o(target as CampaignProto.ThickContent, p0 as Boolean)
            else -> EventGDTLogger.a(target as EventGDTLogger, p0 as SessionEvent)
        }
    }

    /**
     * Serves as the no-argument critical-section body: kind 11 reads client metrics from the
     * store, and any other kind runs the WorkInitializer path.
     */
    override fun execute(): Any? {
        return when (kind) {
            11 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    override fun invoke(p0: Any?) {
        SimpleBasePlayer.D(target as Tracks, p0 as Player.Listener)
    }

    override fun onActivityResult(p0: Any?) {
        val result = p0 as ActivityResult
        val fragment = target as DocumentPickerFragment
        // A cancelled or failed pick changes nothing on screen.
        if (result.resultCode == Activity.RESULT_OK) {
            // The loading state is shown before the URI is checked, so an OK result with no URI
            // still shows loading before the error is shown.
            fragment.showLoading()
            val uri = result.data?.data
            if (uri != null) {
                // Cancelling the previous job first keeps an earlier pick from finishing after a
                // later one; the new job runs in the fragment's lifecycle scope, which cancels it
                // when that lifecycle is destroyed.
                fragment.loadJob?.cancel()
                fragment.loadJob = fragment.lifecycleScope.launch(block = DocumentLoadTask(fragment, uri, null))
            } else {
                // An OK result whose intent carries no data URI is reported with the
                // export_no_file string.
                fragment.showError(fragment.getString(R.string.export_no_file))
            }
        }
    }

    override fun onCancel() {
        (target as SpecialEffectsController.Operation).cancel()
    }

    override fun onCommitContent(p0: InputContentInfoCompat, p1: Int, p2: Bundle?): Boolean {
        // Wraps the committed content URI in a single-item ClipData marked as coming from the
        // input method, carrying the link URI and extras; performReceiveContent returns whatever
        // the view did not consume, so true means the view took all of it.
        return androidx.core.view.ViewCompat.performReceiveContent(target as View, androidx.core.view.ContentInfoCompat.Builder(android.content.ClipData(p0.description, android.content.ClipData.Item(p0.contentUri)), androidx.core.view.ContentInfoCompat.SOURCE_INPUT_METHOD).setLinkUri(p0.linkUri).setExtras(p2).build()) == null
    }

    override fun onConsentFormDismissed(p0: ConsentManagerError?) {
        val regulator = target as o_2
        // A null error takes the a_2.a path; a non-null error is wrapped in c_2 so the regulator
        // receives the error itself.
        if (p0 == null) {
            regulator.a(com.appodeal.ads.regulator.a_2.a)
        } else {
            regulator.a(com.appodeal.ads.regulator.c_2(p0))
        }
    }

    override fun onConsentFormLoadFailure(p0: ConsentManagerError) {
        // Reports the load failure through the consent manager's static a, together with the
        // stored dismissal listener.
        ConsentManager.a(target as OnConsentFormDismissedListener, p0)
    }

    // The served ExoPlayer keeps its display listener and its handler private.
    fun onDefaultDisplayChanged(p0: Display?) {
        target as VideoFrameReleaseHelper
    }

    override fun onGenerated(p0: Palette?) {
        val screen = target as BaseDetailActivity
        try {
            // The !! turns a null palette into a NullPointerException, which the catch below logs
            // under the BaseDetailActivity_V2 tag instead of letting it propagate.
            val palette = p0!!
            var vibrantSwatch = palette.vibrantSwatch
            // Falls back to the first generated swatch when there is no vibrant one; a palette
            // with three swatches but no vibrant swatch uses swatches[0], and a palette with no
            // swatches leaves every color unchanged.
            if (vibrantSwatch == null && palette.swatches.size > 0) {
                vibrantSwatch = palette.swatches[0]
            }
            if (vibrantSwatch != null) {
                // The same rgb colors the header, the collapsed toolbar scrim and the status bar,
                // while the title uses the swatch's titleTextColor, which Palette picks to be
                // readable on that rgb; header, title and toolbar are skipped when null.
                screen.headerView?.setBackgroundColor(vibrantSwatch.rgb)
                screen.titleView?.setTextColor(vibrantSwatch.titleTextColor)
                screen.collapsingToolbar?.setContentScrimColor(vibrantSwatch.rgb)
                screen.window.statusBarColor = vibrantSwatch.rgb
            }
        } catch (e: Exception) {
            AppLogger.error("BaseDetailActivity_V2", e, LogMessageSupplier.paletteError)
        }
    }

    override fun onImpression(p0: View?) {
        B_2.a(target as B_2, p0)
    }

    override fun onPaidEvent(p0: AdValue) {
        InterstitialAdsHelperAdMob.handlePaidEvent(target as InterstitialAdsHelperAdMob, p0)
    }

    override fun onPlaybackInfoUpdate(p0: ExoPlayerImplInternal.PlaybackInfoUpdate) {
        // Forwards each playback-info update, together with the player object held in target, to
        // E_2's static t.
        io.bidmachine.media3.exoplayer.E_2.t(target as io.bidmachine.media3.exoplayer.E_2, p0)
    }

    /**
     * Passes every argument of the posted web message, including the reply proxy and the
     * main-frame flag, to the bridge's invocation handler unchanged.
     */
    override fun onPostMessage(p0: WebView, p1: WebMessageCompat, p2: Uri, p3: Boolean, p4: JavaScriptReplyProxy) {
        (target as WebViewBridgeInterface).onHandleInvocation(p0, p1, p2, p3, p4)
    }

    override fun onSdkInitialized(p0: AppLovinSdkConfiguration?) {
        ApplovinNetwork.a(target as AdNetworkInitializationListener, p0)
    }

    override fun onUserEarnedReward(p0: RewardItem) {
        UnifiedAdmobRewarded.g(target as UnifiedRewardedCallback, p0)
    }

    override fun run() {
        DisplayCallbacksImpl.i(target as DisplayCallbacksImpl)
    }

    /**
     * Continuation step: the finished task is handed to the coordinator, and whatever that returns
     * becomes the result of the continued task.
     */
    override fun then(p0: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(target as SessionReportingCoordinator, p0)
    }

    fun timeUsToTargetTime(p0: Long): Long {
        // Seeking works in sample numbers here: getSampleNumber scales microseconds by the sample
        // rate and clamps to the stream's sample range, so at 44100 Hz a target of 2,000,000 µs
        // becomes sample 88200.
        return (target as FlacStreamMetadata).getSampleNumber(p0)
    }

    override fun execute(p0: Any?) {
        // Runs once for each callback, passing the stored BMError along with that callback.
        io.bidmachine.l_2.b(target as BMError, p0 as AdProcessCallback)
    }

    /**
     * The two-argument form is the iteration-finished event, so each listener is called together
     * with the flags collected during that iteration.
     */
    override fun invoke(p0: Any?, p1: FlagSet) {
        SimpleBasePlayer.J(target as SimpleBasePlayer, p0 as Player.Listener, p1)
    }

    override fun onConsentFormLoadFailure(p0: FormError) {
        // Builds a multi-line message from the form error's code and text, and also passes the
        // code on its own to the activity's handler.
        val message = "\"\n                    UserMessagingPlatform.loadConsentForm load failed. errorCode=" +
            p0.errorCode + "\n                    message: " + p0.message + "\n                    "
        (target as ItemsListActivity).handleConsentFormError(p0.errorCode, message)
    }

    /**
     * Draws the maskable layout onto whichever canvas the caller supplies.
     */
    override fun run(p0: Canvas) {
        (target as MaskableFrameLayout).draw(p0)
    }
}
