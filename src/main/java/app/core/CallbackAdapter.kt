/*
 * Implements many unrelated callback interfaces in one class, where each override casts owner to
 * the one type it needs and hands the event either to a method on that object or to a static
 * helper that takes it. The only state is owner and kind, both fixed by the constructor. A few
 * overrides branch on kind to pick between owner types, while most ignore it. An instance
 * therefore works only through the interface that matches the owner it was built with, and a
 * mismatched owner shows up as a ClassCastException at the first callback.
 */
package app.core

import android.app.Activity
import com.sylerel.medical.app.R
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat

import com.appodeal.ads.services.sentry_analytics.SentryAnalyticsService
import com.devanna.utils.FinestWebViewActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.sylerel.medical.app.ads.adsnetworks.admob.AdsBannerAdMobHelper
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface

import app.fulltext.install.ConsentDismissListener
import app.document.DocumentPickerFragment

import functional.ContextualTriggerListener
import functional.ItemConsumer
import functional.TriggerCallback

import streams.Emitter

import app.common.BackgroundExecutors
import logging.AppLogger

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.B_2
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.offline.DownloadManager
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.utils.BMError
import io.sentry.d1_2
import io.sentry.t_2

import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Shared adapter for many callback interfaces: [kind] selects the behaviour and
 * [owner] is the object the callback acts on.
 */
class CallbackAdapter(
    val owner: Any?,
    val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    ProgramaticContextualTriggers.Listener,
    ActivityResultCallback<Any?>,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    Interpolator,
    FragmentResultListener,
    d1_2,
    SynchronizationGuard.CriticalSection<Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    ContextualTriggerListener<Any?, Any?>,
    ItemConsumer<Any?>,
    TriggerCallback,
    Continuation<Any?, Any?>,
    OnPaidEventListener,
    WebViewCompat.WebMessageListener,
    OnSuccessListener<Any?>,
    Executable<Any?>,
    ListenerSet.Event<Any?>,
    Consumer<Any?>,
    RequirementsWatcher.Listener {

    // Drops lifecycle breadcrumbs when the service asks for it.
    override fun a(breadcrumb: io.sentry.d, hint: t_2): io.sentry.d? {
        // Returning null drops the breadcrumb, and both conditions must hold: a ui.lifecycle
        // breadcrumb still passes through while the service's b_3 is false.
        val service = owner as SentryAnalyticsService
        return if (breadcrumb.g == "ui.lifecycle" && service.b_3) null else breadcrumb
    }

    override fun accept(o: Any?) {
        // Kind 16 feeds a fetched campaign response to the events manager, and kind 18 passes a
        // throwable to RateLimiterClient.c. Any other kind treats owner as an Exception and o as
        // an event dispatcher.
        when (kind) {
            16 -> (owner as AnalyticsEventsManager).updateContextualTriggers(o as FetchEligibleCampaignsResponse)
            18 -> RateLimiterClient.c(owner as RateLimiterClient, o as Throwable)
            else -> io.bidmachine.media3.exoplayer.drm.e.a(owner as Exception, o as DrmSessionEventListener.EventDispatcher)
        }
    }

    override fun apply(o: Any?): Any? {
        // Ignores kind; owner must be an InAppMessageStreamManager and the input a ThickContent.
        return InAppMessageStreamManager.c(owner as InAppMessageStreamManager, o as CampaignProto.ThickContent)
    }

    /**
     * Copying into a HashSet collapses duplicates, so ["a", "b", "a"] becomes a two-element set.
     * That same set object is given to the log message supplier and to the task submitted to
     * BackgroundExecutors.executor(), and ordering is not kept.
     */
    fun queueProductIds(list: List<*>) {
        val repository = owner as BillingRepository
        val set = HashSet(list)
        AppLogger.error("BillingRepository", MessageSupplier(set, 1))
        BackgroundExecutors.executor().execute(TaskDispatcher(repository, set, 0))
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        // Ignores owner and kind, and creates a new java.util.Random for every selection, built
        // from the definition's group, tracks and type.
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, java.util.Random())
    }

    override fun execute(): Any? {
        // Kind 10 returns the event store's cleanUp result; any other kind returns Uploader.c with
        // owner cast to Uploader.
        return when (kind) {
            10 -> (owner as EventStore).cleanUp()
            else -> Uploader.c(owner as Uploader)
        }
    }

    override fun getInterpolation(input: Float): Float {
        // Owner is the easing name string, and the interpolator is looked up again on every call;
        // the input is widened to double and the result narrowed back to float.
        return Easing.getInterpolator(owner as String).get(input.toDouble()).toFloat()
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kinds 25 and 26 send the listener to B_2.d with a DeviceInfo owner and to B_2.h with
            // a B_2 owner; any other kind sends it to B_2.e with a VideoSize owner.
            25 -> B_2.d(owner as DeviceInfo, listener as Player.Listener)
            26 -> B_2.h(owner as B_2, listener as Player.Listener)
            else -> B_2.e(owner as VideoSize, listener as Player.Listener)
        }
    }

    override fun onActivityResult(result: Any?) {
        // Only kind 3 does the document import; every other kind treats owner as a one-argument
        // function and passes the raw result to it.
        when (kind) {
            3 -> {
                val activityResult = result as ActivityResult
                val screen = owner as DocumentPickerFragment
                // Any other result code, such as a cancel, does nothing.
                if (Activity.RESULT_OK == activityResult.resultCode) {
                    // Runs for every OK result before the Uri is checked, so it also runs when the
                    // result carries no file and the error message is shown.
                    screen.prepareImport()
                    val uri = activityResult.data?.data
                    if (uri != null) {
                        // Cancelling the earlier job before launching keeps at most one import
                        // started here running, and launching in lifecycleScope ties the new job
                        // to the fragment's lifecycle.
                        screen.importJob?.cancel()
                        screen.importJob = screen.lifecycleScope.launch { screen.importFile(uri) }
                    } else {
                        screen.showError(screen.getString(R.string.import_no_file))
                    }
                }
            }
            else -> (owner as (Any?) -> Unit).invoke(result)
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val activity = owner as ItemsListActivity
        val information = activity.consentInformation
        // Only a consent status equal to 2 shows the loaded form; any other status skips it and
        // finishes the consent flow with two null arguments.
        if (information.consentStatus == 2) {
            form.show(activity, ConsentDismissListener(activity, 0))
        } else {
            activity.onConsentFlowFinished(null, null)
        }
    }

    override fun onEventTrigger(eventName: String) {
        // Each event name is passed with the owner emitter to the module's static a.
        ProgrammaticContextualTriggerFlowableModule.a(owner as Emitter<String>, eventName)
    }

    /**
     * Owner must be a function of request key and bundle; both are forwarded unchanged.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        (owner as (String, Bundle) -> Unit).invoke(requestKey, bundle)
    }

    override fun onPaidEvent(value: AdValue) {
        // Kind 20 gives the paid value to a banner helper; any other kind treats owner as a
        // RewardedAd for the rewarded helper.
        when (kind) {
            20 -> AdsBannerAdMobHelper.handlePaidEvent(owner as AdsBannerAdMobHelper, value)
            else -> RewardedAdsHelperAdMob.handlePaidEvent(owner as RewardedAd, value)
        }
    }

    @Throws(JSONException::class)
    override fun onPostMessage(view: WebView, message: WebMessageCompat, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy) {
        (owner as WebViewBridgeInterface).onHandleCallback(view, message, sourceOrigin, isMainFrame, replyProxy)
    }

    override fun onRefresh() {
        val activity = owner as FinestWebViewActivity
        // The !! makes a refresh that arrives before webView is set throw a NullPointerException
        // instead of doing nothing.
        activity.webView!!.apply {
            reload()
        }
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        // The watcher and its unmet requirements value are forwarded unchanged with the owner
        // manager.
        DownloadManager.b(owner as DownloadManager, requirementsWatcher, notMetRequirements)
    }

    override fun onSuccess(result: Any?) {
        // The task result must be an AppSetIdInfo, and it is passed together with owner to the
        // static b.
        com.vungle.ads.internal.platform.b.b(owner as com.vungle.ads.internal.platform.b, result as AppSetIdInfo)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Any accessibility command routed here acts as a tap on the drag handle, and the command
        // reports whatever performClick returns.
        return (owner as BottomSheetDragHandleView).performClick()
    }

    override fun run() {
        // Ignores kind and forwards to the static g with owner as the DisplayCallbacksImpl.
        DisplayCallbacksImpl.g(owner as DisplayCallbacksImpl)
    }

    override fun then(task: Task<Any?>): Any? {
        // Owner is a second Task captured at construction, passed together with the completed task
        // to FirebaseRemoteConfig.d, whose value becomes the continuation's result.
        return FirebaseRemoteConfig.d(owner as Task<*>, task)
    }

    override fun execute(callback: Any?) {
        // Owner must be a BMError and the argument an AdProcessCallback; both go to the static a.
        io.bidmachine.l_2.a(owner as BMError, callback as AdProcessCallback)
    }

    override fun run(canvas: Canvas) {
        (owner as NavigationView).draw(canvas)
    }
}
