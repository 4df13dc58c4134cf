/*
 * Dispatches one of many small jobs, chosen by the integer task id, each of which casts the
 * payload to the one type that job expects and acts on it. Several jobs enqueue a scheduled item
 * on a holder's deque and start processing when it is idle, others clear, flush or shut down
 * channel and stream objects, and others push state into MRAID views, fade video controls or
 * report billing disconnections. The progress tickers for video and audio repost this same
 * instance onto a view until playback reaches its duration, and the rescheduler job reschedules a
 * fresh instance of itself until its deadline has passed. The payload must match the task id,
 * because a wrong or null payload makes the cast throw.
 */
package app.tasks

import pelvinor.MraidController
import pelvinor.MraidView
import pelvinor.ViewPreDrawListener

import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import app.actions.ScheduledAction
import app.ads.listener.ListenerCallback
import app.ads.mrec.MrecAdViewState
import app.ads.nativead.NativeAdViewState
import app.audio.AudioAdView
import app.channel.ChannelHandle
import app.channel.ChannelImpl
import app.channel.ChannelRunnable
import app.channel.ClearTask
import app.channel.DrainTask
import app.channel.FlushTask
import app.channel.Rescheduler
import app.channel.RetryStream
import app.channel.StreamTask
import app.channel.TransportOwner
import app.common.Holder
import app.core.CallbackAdapter
import app.core.CallbackAdapter2
import app.core.PurchaseAckCallback as DispatchingCallback
import app.dispatch.CallbackTask
import app.layout.ViewsReadyWaiter
import app.links.LinkTouchHandler
import app.loader.PendingCall
import app.stages.ScheduledStage
import app.staging.StageTask
import app.status.ShutdownStatus
import app.steps.ScheduledStep
import app.stepping.StepTask
import app.util3.BillingConnection
import app.util3.BillingResponse
import app.video.BaseAdVideoCallback
import app.video.DebugLog
import app.video.PlayerController
import app.video.ProgressTicker

import com.google.android.gms.internal.play_billing.zzu

import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

import kotlin.math.ceil
import kotlin.math.min

/**
 * Runnable that performs one of several small tasks, chosen by [taskId], on [payload].
 */
class TaskRunnable : Runnable {

    /**
     * Object the selected job works on; it is mutable so the no-argument constructor can create
     * the runnable first and attach the payload before the runnable is run.
     */
    var payload: Any? = null
    /**
     * Selects the branch in run; ids 0 to 27 have their own branches and any other value falls to
     * the final branch.
     */
    val taskId: Int

    /**
     * Pairs a payload with the job that will interpret it.
     */
    constructor(payload: Any?, taskId: Int) {
        this.payload = payload
        this.taskId = taskId
    }

    /**
     * Creates a long-press job (id 22) with no payload, so payload must be assigned a Holder
     * before run is called.
     */
    constructor()  {
        this.taskId = 22
    }

    override fun run() {
        when (taskId) {
            0 -> {
                // Ids 0, 23 and 24 share one pattern: wrap the source in a scheduled item, link it
                // to the source's holder, append it to the holder's deque and start processing
                // only if the holder has no current item.
                val event = (payload as ActionTask).source

                val obj = ScheduledAction(event)
                val holder = event.d as Holder
                obj.queue = holder

                (holder.subject as ArrayDeque<Any?>).add(obj)

                // Start processing when nothing is running yet
                if(holder.item == null) {
                    // When an item is already current, the new one simply waits in the deque.
                    holder.processNext()
                }
            }

            1 -> (payload as ListenerCallback).complete(null)

            2 ->
                (payload as DrainTask).target.drain()

            3 ->
                (payload as FlushTask).target.flush()

            4 -> {
                val channelRunnable = payload as ChannelRunnable
                // The pending transport is read before both pending fields are cleared, so the
                // owner no longer refers to it by the time it is shut down.
                val owner = channelRunnable.owner as TransportOwner
                val transport = owner.pendingTransport
                owner.pendingAddress = null
                owner.pendingTransport = null
                transport.shutdown(ShutdownStatus.CLOSED.withMessage("InternalSubchannel closed transport due to address change"))
            }

            5 -> {
                val channel = payload as ChannelImpl
                // The scheduled task reference is dropped first, then the tracker is reset, and
                // the controller is resumed only while the channel is active.
                channel.scheduledTask = null
                channel.tracker.reset()
                if (channel.active) {
                    channel.controller.resume()
                }
            }

            6 -> {
                val handle = payload as ChannelHandle
                val owner = handle.owner
                val status = ChannelImpl.SHUTDOWN_STATUS

                // The shutdown callback is handed to the owner's executor as callback task 11
                // instead of being run inline on this thread.
                owner.executor.execute(CallbackTask(owner, 11, status, false))
            }

            7 ->
                (payload as ClearTask).buffer.clear()

            8 -> {
                val rescheduler = payload as Rescheduler
                // A disabled rescheduler only forgets its future and never runs the task.
                if (!rescheduler.enabled) {
                    rescheduler.future = null
                } else {
                    val elapsedNanos = rescheduler.stopwatch.elapsed(TimeUnit.NANOSECONDS)
                    // Remaining time equals deadline minus elapsed, for example 100 ms minus 40 ms
                    // leaves 60 ms, so a new id-8 job is scheduled 60 ms later to check again.
                    val delay = rescheduler.deadlineNanos - elapsedNanos
                    if (delay > 0) {
                        val job = TaskRunnable(rescheduler, 8)
                        rescheduler.future = rescheduler.scheduler.schedule(job, delay, TimeUnit.NANOSECONDS)
                    } else {
                        // Once the deadline has passed, the rescheduler is disabled and its future
                        // cleared before the task runs, so the task sees a rescheduler with
                        // nothing pending.
                        rescheduler.enabled = false
                        rescheduler.future = null
                        rescheduler.task.run()
                    }
                }
            }

            9 -> {
                val stream = payload as RetryStream

                // Pending data is flushed only while the stream is still open.
                if (!stream.closed) {
                    stream.sink.flushPending()
                }
            }

            10 -> {
                val streamTask = payload as StreamTask
                val stream = streamTask.parent.stream
                val substream = streamTask.substream
                val noOp = RetryStream.NO_OP
                // Commits the substream carried by the task to the parent's stream.
                stream.commit(substream)
            }

            11 -> {
                (payload as NativeAdViewState).complete(null)
            }

            12 -> {
                val controller = (payload as CallbackTask).target as MraidController

                val mraidView = controller.mraidView

                // The browserOpened flag acts as a one-shot guard, so the open-browser intention
                // fires at most once per view, and only for a non-empty click URL.
                if (!mraidView.browserOpened.get()) {
                    val url = mraidView.clickUrl

                    if (!TextUtils.isEmpty(url)) {
                        mraidView.browserOpened.set(true)
                        // The flag is set and the view's pending callback is removed before the
                        // listener is notified.
                        mraidView.removeCallbacks(mraidView.pendingRunnable)
                        mraidView.listener.onOpenBrowserIntention(mraidView, url)
                    }
                }
            }

            13 -> {
                val mraidView = payload as MraidView

                // State is pushed to the bridge in a fixed order of placement, optional
                // properties, screen size and features, then the script is evaluated, and the
                // ready event is fired last.
                mraidView.bridge.setPlacement(mraidView.placement)

                val properties = mraidView.properties

                if (properties != null) {
                    mraidView.bridge.setProperties(properties)
                }

                mraidView.bridge.setScreenSize(mraidView.bridge.config.screenSize)
                mraidView.bridge.setFeatures(mraidView.features)
                mraidView.bridge.evaluate(mraidView.script)
                mraidView.bridge.evaluate("mraid.fireReadyEvent();")
            }

            14 -> {
                val waiter = payload as ViewsReadyWaiter

                val views = waiter.views as Array<View>

                for (view in views) {
                    // A view is treated as unmeasured only when both height and width are zero or
                    // less, and a pre-draw listener is then attached to it, while any measured
                    // view counts down the remaining total at once.
                    if (view.height <= 0 && view.width <= 0) {
                        val observer = view.viewTreeObserver
                        observer.addOnPreDrawListener(ViewPreDrawListener(this, view))
                    } else {
                        waiter.remaining--

                        if (waiter.remaining == 0) {
                            // The ready callback runs once when the count reaches zero and is then
                            // cleared, so a later zero cannot run it again.
                            val onReady = waiter.onReady as Runnable?

                            if (onReady != null) {
                                onReady.run()

                                waiter.onReady = null
                            }
                        }
                    }
                }
            }

            15 -> {
                val url = payload as String

                var connection: HttpURLConnection? = null

                // Sends a GET request to the URL and only logs the response code
                try {
                    DebugLog.debug("Connection to URL: %s", url)

                    val obj = URL(url)

                    // This is a static setting, so it applies to every HttpURLConnection the
                    // process creates afterwards, not only this one.
                    HttpURLConnection.setFollowRedirects(true)

                    connection = obj.openConnection() as HttpURLConnection

                    connection.setConnectTimeout(5000)
                    connection.setRequestProperty("Connection", "close")
                    connection.setRequestMethod("GET")

                    // Reading the response code is what actually sends the request; the response
                    // body is never read.
                    DebugLog.debug("Response code: %d, for URL: %s", connection.getResponseCode(), url)
                } catch (e: Exception) {
                    // Any failure, including a malformed URL or a timeout after the 5000 ms
                    // connect limit, is only logged.
                    DebugLog.instance.log("Utils", "%s: %s: %s", 4, arrayOf(url, e.message, e.toString()))
                } finally {
                    // The connection is disconnected whether or not the request succeeded, and
                    // errors from disconnecting are ignored.
                    if (connection != null) {
                        try {
                            connection.disconnect()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

            16 -> {
                val videoCallback = payload as BaseAdVideoCallback

                // The pending-hide flag is cleared even when no animation is started.
                videoCallback.hidePending = false

                val view = videoCallback.controlsView

                if (view != null && videoCallback.container != null) {
                    // Fades the controls to transparent over 400 ms with a hardware layer, with
                    // hideListener receiving the animation events, and only when both the controls
                    // view and its container exist.
                    view.animate().alpha(0f).setDuration(400).setListener(videoCallback.hideListener).withLayer()
                }
            }

            17 -> {
                val ticker = payload as ProgressTicker

                var elapsed = ticker.elapsed

                // Time advances by 16 ms per tick only while the progress view is shown, clamped
                // to the duration; for example, with a duration of 5000 and 4990 elapsed the
                // result is 5000, giving 100 percent, current time 5 and total 5 seconds.
                if (ticker.progressView.isShown) {
                    elapsed = min(ticker.duration, elapsed + 16)
                    ticker.elapsed = elapsed

                    val duration = ticker.duration
                    val percentForAdDuration = elapsed * 100.0f / duration
                    val playerListener = ticker.playerListener
                    val totalDuration = (duration / 1000).toInt()
                    val currentTime = (elapsed / 1000).toInt()

                    val baseAdVideoCallback2 = playerListener.adUnit.videoCallback

                    baseAdVideoCallback2?.onProgress(percentForAdDuration, currentTime, totalDuration)
                }

                // The completion check runs even when the view is hidden, and a hidden view
                // reposts this runnable without advancing time, so progress pauses.
                if (elapsed >= ticker.duration) {
                    val vastAdUnit2 = ticker.playerListener.adUnit

                    val baseAdVideoCallback = vastAdUnit2.videoCallback

                    baseAdVideoCallback?.onComplete()

                    // After completion the ad unit finishes only if the browser was not opened,
                    // closing is enabled and the close delay is positive.
                    if (!vastAdUnit2.mraidView.browserOpened.get() && vastAdUnit2.closeEnabled && vastAdUnit2.closeDelay > 0f) {
                        vastAdUnit2.finish()
                    }
                } else {
                    ticker.progressView.postDelayed(this, 16)
                }
            }

            18 -> {
                val controller = payload as PlayerController

                controller.refresh()

                // The scheduled flag is cleared only after refresh has returned.
                controller.refreshScheduled = false
            }

            19 -> {
                val call = payload as PendingCall
                // Delivers the call's stored argument to the call itself.
                call.deliver(call.argument)
            }

            20 ->
                (payload as MrecAdViewState).complete(null)

            21 -> {
                val audioView = payload as AudioAdView

                // With no video callback the job does nothing and does not repost itself, so
                // ticking stops.
                if (audioView.videoCallback != null) {
                    val audioVastAdUnit = audioView.state
                    var position = audioVastAdUnit.position

                    if (audioView.isShown) {
                        // Each 50 ms tick adds 50 to the position; with a duration of 3000 and a
                        // position of 1250, progress is 100*1250/3000 = 41 percent and the
                        // remaining time is ceil(1750/1000) = 2 seconds.
                        position += 50

                        audioVastAdUnit.position = position
                        val duration = audioVastAdUnit.duration
                        audioView.videoCallback.onAudioProgress((100L * position / duration).toInt(), ceil((duration - position) / 1000.0).toInt())
                    }

                    // Reaching the duration finishes playback and shows the close control only
                    // when a positive close delay is set; otherwise the job reposts itself on the
                    // view in 50 ms.
                    if (position >= audioVastAdUnit.duration) {
                        audioView.finishPlayback()

                        if (audioVastAdUnit.closeDelay > 0f) {
                            val closeControl = audioView.closeControl
                            closeControl?.show()
                        }
                    } else {
                        audioView.postDelayed(this, 50)
                    }
                }
            }

            22 -> {
                val holder = payload as Holder

                val handler = holder.owner as LinkTouchHandler
                // The handler is marked as long-pressed and its highlight reset before any
                // listener is called.
                handler.longPressed = true
                val textView = holder.subject as TextView
                textView.performHapticFeedback(0)
                handler.resetHighlight(textView)
                val text = textView.text as Spanned
                val clickableSpan = holder.item as ClickableSpan
                // A URL span yields its URL; any other clickable span yields the text it covers.
                val span: String = when (clickableSpan) {
                    is URLSpan -> clickableSpan.url
                    else ->
                        text.subSequence(text.getSpanStart(clickableSpan), text.getSpanEnd(clickableSpan)).toString()
                }
                val longClickListener = handler.longClickListener

                // A registered long-click listener takes precedence; without one, the long press
                // falls back to the span's ordinary click.
                if (longClickListener != null) {
                    longClickListener.onLongClick()
                } else {
                    clickableSpan.onClick(textView)
                }
            }

            23 -> {
                val event = (payload as StepTask).source

                val obj = ScheduledStep(event)
                val holder = event.d as Holder
                obj.queue = holder
                (holder.subject as ArrayDeque<Any?>).add(obj)
                if(holder.item == null) {
                    holder.processNext()
                }
            }

            24 -> {
                val event = (payload as StageTask).source
                val obj = ScheduledStage(event)
                val holder = event.d as Holder
                obj.queue = holder
                (holder.subject as ArrayDeque<Any?>).add(obj)
                if(holder.item == null) {
                    holder.processNext()
                }
            }

            25 ->
                (payload as DispatchingCallback).handlePurchaseResult(BillingResponse.DISCONNECTED)

            26 -> {
                // Queues the product ids returned by zzu.zzk() on the callback adapter.
                val billingResult = BillingResponse.DEFAULT
                val products = zzu.zzk()

                (payload as CallbackAdapter).queueProductIds(products)
            }

            27 -> {
                val connection = payload as BillingConnection

                // The client's connection state and service are reset before the disconnected
                // response is delivered, so code reacting to the response sees the client already
                // disconnected.
                connection.client.connectionState = 0
                connection.client.service = null

                connection.deliver(BillingResponse.DISCONNECTED)
            }

            else -> (payload as CallbackAdapter2).onSkuDetailsResponse(BillingResponse.DISCONNECTED, null)
        }
    }
}
