/*
 * Runs one deferred action chosen by kind, with the objects it needs captured in receiver, first,
 * second and third when the task is created and cast back to their types in run. The secondary
 * constructors fix the kind and also reorder their arguments into the slots; for example, kind 0
 * stores the subscription name in second and the activity in third. Kinds 0 through 15 each have a
 * branch, and any other kind takes the view screenshot path. The app's own branch, kind 0, starts
 * a purchase from SKU details in the local billing database. The other branches forward to ad,
 * transport, media or download code, and kinds 8 and 9 also rename the running thread.
 */
package app.core

import com.sylerel.medical.app.R
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.e0_2
import com.applovin.impl.h5
import com.applovin.impl.ic
import com.applovin.impl.sdk.o_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v_2
import com.applovin.impl.vb
import com.applovin.sdk.AppLovinAd
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.D2_2
import com.appodeal.ads.K2_2
import com.appodeal.ads.e1_2
import com.appodeal.ads.e2_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.utils.Log
import com.appodeal.ads.w0
import com.appodeal.ads.y2_2
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.vungle.ads.internal.downloader.n_2
import io.sentry.ILogger
import io.sentry.Z0_2
import java.io.File
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import logging.AppLogger
import app.util.AppUtils

/**
 * Runnable holding up to four captured values; [kind] selects which deferred action [run] performs.
 */
class DeferredTask2(val kind: Int, val receiver: Any?, val first: Any?, val second: Any?, val third: Any?) : Runnable {

    /**
     * Keeps the loader as receiver, the data string in first, the request in second and the
     * activity in third, which is the order branch 2 reads them back in.
     */
    constructor(loader: h5, request: e0_2, activity: Activity, data: String) : this(2, loader, data, request, activity)

    /**
     * Reorders the arguments so both strings sit in first and second and the listener in third,
     * matching branch 6.
     */
    constructor(target: v_2, listener: v_2.b, firstValue: String, secondValue: String) :
        this(6, target, firstValue, secondValue, listener)

    /**
     * Stores the ad object as receiver and the context provider, params and callback in the slots
     * that branch 8 reads.
     */
    constructor(adObject: e1_2, contextProvider: ContextProvider, params: AdUnitParams, callback: D1.c_2, adType: e2_2) :
        this(8, adObject, contextProvider, params, callback)

    /**
     * Swaps the last two arguments: subscriptionName goes to second and activity to third,
     * matching what branch 0 casts.
     */
    constructor(repository: BillingRepository, sku: String, activity: Activity, subscriptionName: String) :
        this(0, repository, sku, subscriptionName, activity)

    override fun run() {

        when (kind) {
            0 -> {
                val sku = first as String

                // Берем название подписки
                val subscriptionName = second as String
                val repository = receiver as BillingRepository
                // Both failure paths report through this LiveData; postValue hands the value to
                // the main thread, so this branch can run on a background thread.
                val purchaseStatus = repository.errorMessage
                try {
                    // A SKU absent from the local billing database yields null, which leads to the
                    // product_not_available message instead of a billing flow.
                    val skuDetails = repository.localBillingDb.skuDetailsDao().getById(sku)
                    val activity = third as Activity
                    if (skuDetails != null) {
                        repository.launchBillingFlow(activity, skuDetails)

                        // The purchase-start event is tracked only after launchBillingFlow returns
                        // without throwing, labeled with the subscription name and SKU.
                        TrackerUtils.trackerEvent(activity.getString(R.string.event_purchase_start), subscriptionName, sku)

                    } else {
                        AppLogger.log("BillingRepository", LogMessage(4))
                        purchaseStatus.postValue(activity.getString(R.string.product_not_available))
                    }
                } catch (e: Exception) {
                    // Any exception, whether from the database read, the string lookups or
                    // launching the flow, is logged and its message is posted.
                    AppLogger.error("BillingRepository", e, LogMessage(5))
                    purchaseStatus.postValue(AppUtils.getErrorMessage(e))
                }
            }
            1 -> {
                val callback = second as TransportScheduleCallback
                val event = third as EventInternal

                // Forwards the captured transport context, callback and event to the scheduler's
                // static b.
                DefaultScheduler.b(receiver as DefaultScheduler, first as TransportContext, callback, event)
            }

            2 -> {
                val parentActivity = third as Activity
                val encodedData = first as String
                h5.d(receiver as h5, second as e0_2, parentActivity, encodedData)
            }

            3 -> {
                val adView = second as AppLovinAdView
                val errorCode = third as AppLovinAdViewDisplayErrorCode

                ic.B(receiver as AppLovinAdViewEventListener, first as AppLovinAd, adView, errorCode)
            }

            4 -> {
                o_2.a(receiver as o_2, first as o_2.b, second, third as Map<String, String>)
            }

            5 -> {
                val icon = second as ImageView
                val fallbackUri = third as Uri
                ImageViewUtils.g(receiver as com.applovin.impl.sdk.k_2, first as String, icon, fallbackUri)
            }

            6 -> {
                val firstValue = first as String
                val secondValue = second as String

                v_2.a(receiver as v_2, third as v_2.b, firstValue, secondValue)
            }

            7 -> {
                val context = second as Context
                val observer = third as AppLovinFullscreenAdViewObserver

                vb.a(receiver as vb, context, observer, first as ViewGroup)
            }

            8 -> {
                val contextProvider = first as ContextProvider
                val params = second as AdUnitParams
                val adObject = receiver as e1_2

                try {
                    // The thread is renamed for the load and not restored afterwards, so any later
                    // work on the same thread keeps this name.
                    Thread.currentThread().name = "ApdAdObjectLoad"
                    adObject.f.load(contextProvider, adObject.g, params, adObject.h)
                } catch (t: Throwable) {
                    val callback = (third as D1.c_2).c as D2_2
                    Log.log(t)
                    // Any Throwable is reported: a JSONException maps to IncorrectAdunit, and
                    // everything else, including errors, maps to InternalError.
                    val code = if (t is JSONException) LoadingError.IncorrectAdunit
                    else LoadingError.InternalError
                    callback.a(code)
                }
            }

            9 -> {
                val notifier = receiver as K2_2

                // Renamed in the same way as branch 8 before the notification call, and likewise
                // not restored.
                Thread.currentThread().name = "ApdNotifyAdLoadFailed"
                notifier.a.k(first as e2_2, second as e1_2)
            }

            10 -> {
                val adRequestParams = second as y2_2
                val initListener = third as AdNetworkInitializationListener
                w0.a(receiver as ContextProvider, first as e2_2, adRequestParams, initListener)
            }

            11 -> {
                val mediaPeriodId = second as MediaSource.MediaPeriodId
                val mediaLoadData = third as MediaLoadData

                (first as MediaSourceEventListener).onDownstreamFormatChanged((receiver as MediaSourceEventListener.EventDispatcher).windowIndex, mediaPeriodId, mediaLoadData)
            }

            12 -> {
                val request = second as n_2
                val job = third as com.vungle.ads.internal.load.j_2
                // Here the File is the receiver and the load object travels in first, which is the
                // reverse of how branch 13 arranges its slots.
                com.vungle.ads.internal.load.e.a(receiver as File, first as com.vungle.ads.internal.load.e, request, job)
            }

            13 -> {
                val file = second as File
                val listener = third as Function1<n_2, Unit>
                com.vungle.ads.internal.load.m_2.b(receiver as com.vungle.ads.internal.downloader.d, first as n_2, file, listener)
            }

            14 -> {
                val file3 = second as File
                val file1 = third as File
                com.vungle.ads.internal.load.m_2.a(receiver as File, first as Function1<n_2, Unit>, file3, file1)
            }

            15 -> {
                val mediaPeriodId = second as io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId
                val mediaLoadData = third as io.bidmachine.media3.exoplayer.source.MediaLoadData

                // Uses the io.bidmachine media3 types and passes the dispatcher, listener, period
                // id and load data to the dispatcher's static e.
                io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.e(receiver as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher, first as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener, mediaPeriodId, mediaLoadData)
            }

            else -> {
                // Any kind outside 0 to 15 lands here, so kind 16 and kind -1 both draw the view.
                val viewToCapture = receiver as View
                val canvas = first as Canvas
                val logger = second as ILogger
                val latch = third as CountDownLatch

                try {
                    // A failing draw is logged at ERROR through the captured logger and is not
                    // rethrown.
                    viewToCapture.draw(canvas)
                } catch (e: Throwable) {
                    logger.g(Z0_2.ERROR, "Taking screenshot failed (view.draw).", e)
                } finally {
                    // Counting down in finally releases a thread waiting on the latch whether or
                    // not the draw succeeded; without it, that waiter would block until its own
                    // timeout, or with no timeout, indefinitely.
                    latch.countDown()
                }
            }
        }
    }
}
