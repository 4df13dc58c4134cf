/*
 * Dispatches a single deferred action chosen by an integer kind. run() switches on kind, casts the
 * stored target to the type that kind expects, and then either calls into that object or hands it
 * to a static helper. Both constructor fields are fixed when the task is built, so an instance
 * performs the same action each time it is run. A target of the wrong type for its kind fails with
 * ClassCastException. For many kinds a null target skips the call through a safe call or is passed
 * straight to the helper. Every kind outside 0 to 28, negative ones included, falls to the last
 * branch.
 */
package app.core

import android.app.Activity
import android.view.WindowManager

import androidx.constraintlayout.helper.widget.Carousel
import android.view.View
import androidx.fragment.app.Fragment
import androidx.room.InvalidationTracker

import app.actions.PendingAction
import app.callbacks.LoadResultCallback
import app.messages.StringTask

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appodeal.ads.C2_2
import com.appodeal.ads.D2_2
import com.appodeal.ads.K2_2
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.context.h_2
import com.appodeal.ads.e1_2
import com.appodeal.ads.f0_2
import com.appodeal.ads.f1_2
import com.appodeal.ads.l2_2
import com.appodeal.ads.modules.common.internal.LogConstants
import com.appodeal.ads.n3
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.r_2
import com.appodeal.ads.u2_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.utils.Log
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Runs one of several deferred operations, selected by [kind], on [target].
 */
class DeferredTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * This runs on whichever thread executes the Runnable. Kinds 14 to 21 rename that thread
     * before doing their work, and nothing here restores the old name when run() returns.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null BillingRepository, because the cast here is not
                // nullable.
                val repo = target as BillingRepository
                try {
                    // Blocks the executing thread for the repository's current delay before
                    // reconnecting. An interrupt only prints its stack trace, and the reconnect
                    // still follows at once.
                    TimeUnit.MILLISECONDS.sleep(repo.reconnectDelayMs)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Doubles the delay for the next attempt. For example, a delay of 500 ms becomes
                // 1000 ms, then 2000 ms on the next run.
                repo.reconnectDelayMs *= 2
                repo.connect()
            }
            1 -> PendingAction.perform(target as PendingAction?)
            2 -> StringTask.complete(target as StringTask?)
            3 -> (target as Carousel?)?.refresh()
            // Every element of the list must be a View, or the element cast throws. INVISIBLE
            // hides each view but keeps its layout space, unlike GONE.
            4 -> (target as ArrayList<*>?)?.forEach { (it as View).visibility = View.INVISIBLE }
            5 -> (target as Fragment?)?.startPostponedEnterTransition()
            6 -> (target as InvalidationTracker?)?.refreshVersionsAsync()
            7 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity?)
            8 -> com.applovin.exoplayer2.ui.b.b(target as com.applovin.exoplayer2.ui.b?)
            9 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage?)
            10 -> MaxNativeAdView.c(target as MaxNativeAdView?)
            11 -> MaxAdPlacer.c(target as MaxAdPlacer?)
            12 -> {
                VideoPlayerActivity.f
                val activity: Activity = target as VideoPlayerActivity
                // Clears keep-screen-on before finishing, so the window stops holding the display
                // awake while the activity closes.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                activity.finish()
            }
            13 -> (target as com.appodeal.ads.adapters.iab.utils.b).a()
            14 -> {
                val renderer = target as f0_2
                val mainHandler = C2_2.a
                Thread.currentThread().name = "ApdViewRendererDestroy"
                // Replaces the reference with an empty WeakReference rather than null, so a later
                // get() returns null. The unrender branch of TaskDispatcher relies on this and
                // then skips its work.
                renderer.b_3 = WeakReference(null)
                renderer.k.clear()
            }
            15 -> {
                val adObjectHolder = target as e1_2
                val mainHandler = C2_2.a
                Thread.currentThread().name = "ApdAdObjectDestroy"
                adObjectHolder.i()
            }
            16 -> {
                val loader = target as D2_2
                try {
                    val mainHandler = C2_2.a
                    Thread.currentThread().name = "ApdAdObjectLoader"
                    // Starts the load and passes the loader inside a callback of kind 27 to
                    // receive the result. Anything thrown while starting is reported through
                    // loader.a below.
                    loader.c.b(h_2.b, loader.b, LoadResultCallback(loader, 27))
                } catch (e: Throwable) {
                    Log.log(e)
                    // A JSONException maps to IncorrectAdunit, and every other Throwable maps to
                    // InternalError.
                    loader.a(if (e is JSONException) LoadingError.IncorrectAdunit else LoadingError.InternalError)
                }
            }
            17 -> {
                val clickRequest = target as l2_2
                val mainHandler = C2_2.a
                Thread.currentThread().name = "ApdClickRequestFail"
                // The field must hold null or a click-track listener, or the cast throws. When it
                // is null, no error is reported.
                val trackListener = clickRequest.b_3 as UnifiedAdCallbackClickTrackListener?
                if (trackListener != null) {
                    trackListener.onTrackError()
                }
            }
            18 -> {
                val debugNetwork = target as u2_2
                val mainHandler = C2_2.a
                Thread.currentThread().name = "ApdDebugNetwork"
                val debugNetworkState = r_2.f()
                val adType = debugNetwork.c.f
                // Launches a coroutine built from the shared debug state and this task's ad type.
                // run() returns without waiting for the coroutine.
                debugNetworkState.a().launch(
                    block = f1_2(debugNetworkState, adType, null) as suspend CoroutineScope.() -> Unit
                )
            }
            19 -> {
                val reloader = target as K2_2
                try {
                    val mainHandler = C2_2.a
                    Thread.currentThread().name = "ApdReloadAdAfterFailed"
                    val adObject = reloader.a().t()
                    // Requests the ad again when there is no ad object, or when d() returns true
                    // for the existing one.
                    if (adObject == null || adObject.d()) {
                        reloader.a().p(h_2.b.a.applicationContext)
                    }
                    val adState = reloader.a()
                    val currentDelay: Float
                    val multiplier: Float
                    // Picks the growth factor: w when u() is positive, x otherwise. The starting
                    // delay y is the same in both branches.
                    if (adState.u() > 0.0) {
                        currentDelay = adState.y.toFloat()
                        multiplier = adState.w
                    } else {
                        currentDelay = adState.y.toFloat()
                        multiplier = adState.x
                    }
                    // Multiplies the retry delay and truncates toward zero. For example, 20000
                    // with a factor of 1.5 gives 30000. 80000 with 1.5 gives 120000, which the
                    // next step reduces to 100000.
                    adState.y = (currentDelay * multiplier).toInt()
                    // Caps the grown delay
                    if (adState.y >= 100000) {
                        adState.y = 100000
                    }
                } catch (e: Exception) {
                    // Any exception is only logged. If it happens before the multiplication, y
                    // keeps its old value.
                    Log.log(e)
                }
            }
            20 -> (target as com.appodeal.ads.utils.j_2).d()
            21 -> {
                val nativeAd = target as n3
                val mainHandler = C2_2.a
                Thread.currentThread().name = "ApdNotifyNativeAdLoaded"
                // This verbose log line is written even when no callback is registered.
                Log.log("Native", LogConstants.EVENT_NOTIFY_LOADED, Log.LogLevel.verbose)
                val callbacks = nativeAd.e
                if (callbacks != null) {
                    callbacks.onNativeLoaded()
                }
            }
            22 -> (target as DefaultAnalyticsCollector?)?.release()
            23 -> SsMediaSource.a(target as SsMediaSource?)
            24 -> (target as CarouselLayoutManager?)?.requestLayout()
            25 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            26 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener?)
            27 -> BiddingBaseManager.c(target as BiddingBaseManager?)
            28 -> ShowOperationState.a(target as ShowOperationState?)
            else -> BannerView.a(target as BannerView?)
        }
    }
}
