/*
 * Runs one of many deferred callbacks, chosen by a numeric task id, with a target and payload
 * whose types depend on that id. Cases 0 to 22 each cast their two objects and call into the
 * matching component; any other id falls to the default branch, which delivers a billing result.
 * Cases 13 and 14 form a loop for hedged calls: 14 creates an attempt and submits a 13 task for
 * it, and 13 records the attempt under the stream lock and may schedule the next 14 after the
 * hedging delay. The three fields are fixed at construction, so a task can be posted to any
 * executor and run later.
 */
package app.dispatch;

import common.TaskHandle;

import rpc.ConnectionState;
import rpc.ResolverCallback;
import rpc.RpcMetadata;
import rpc.RpcStatus;

import rpcimpl.ChannelConnection;
import rpcimpl.ClosedTask;
import rpcimpl.ConfigSelectorHolder;
import rpcimpl.ConnectionTask;
import rpcimpl.Deframer;
import rpcimpl.FrameData;
import rpcimpl.HedgeAttempt;
import rpcimpl.HedgingState;
import rpcimpl.HedgingStream;
import rpcimpl.ManagedTransport;
import rpcimpl.MessageSource;
import rpcimpl.MessagesTask;
import rpcimpl.ResolverListener;
import rpcimpl.ResolverState;
import rpcimpl.RetryLimiter;
import rpcimpl.RpcChannel;
import rpcimpl.SerializingListener;
import rpcimpl.StreamEventTask;
import rpcimpl.StreamHolder;
import rpcimpl.TransportCallbacks;

import web.AdWebView;
import web.ScriptBridge;
import web.WebAdController;

import vast.VideoAdRequest;
import vast.VideoLoadCallback;
import vast.VideoViewCallback;

import player.VideoAdView;

import media.LoadedMedia;

import errors.LoadMode;
import errors.PlaybackError;

import balancer.ConfiguredRule;
import balancer.DetectionConfig;
import balancer.EjectionRule;
import balancer.EjectionTask;
import balancer.EndpointStats;
import balancer.EndpointStatsMap;

import events.Event;
import events.EventDispatcher;
import events.EventSink;

import relay.FrameRelay;

import android.app.Activity;
import android.graphics.Point;

import app.tasks.TaskRunnable;
import app.util3.BillingClient;
import app.util3.BillingResult;
import app.util3.BroadcastListenerHolder;
import app.util3.DispatchHolder;
import adapters.scar.ScarAdFactory;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.common.collect.ImmutableList;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.json.JSONObject;

/**
 * Runnable that performs one of several deferred callbacks, chosen by {@link #taskId},
 * on {@link #target} with {@link #payload}.
 */
public final class CallbackTask implements Runnable {

    /**
     * Selects the switch branch; an id without its own case runs the billing branch at the end.
     */
    public final int taskId;
    public final Object target;
    /**
     * Each case casts target and payload to its own types, so pairing an id with objects of the
     * wrong type throws ClassCastException when run.
     */
    public final Object payload;

    public CallbackTask(Object target, int taskId, Object payload, boolean flag) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Set only in case 13 when another hedge attempt must be scheduled; it is used after the
        // lock is released.
        TaskHandle hedgingHandle = null;
        // Case 13 clears this to 0 once the attempt is accepted; if it stays 1 the attempt is
        // cancelled as unneeded.
        int unneeded = 1;
        switch (taskId) {
            case 0: {
                final DispatchHolder holder = (DispatchHolder)this.target;
                final HashMap map = (HashMap)holder.extra;
                // A non-empty map is sent as JSON; with an empty map, a null primary value reports
                // success with no signals, and any other value is passed on as the failure
                // message.
                if (map.size() > 0) {
                    ((RemoteConfigKey)this.payload).onSignalsCollected(new JSONObject(map).toString());
                } else {
                    final String s = (String)holder.primary;
                    if (s == null) {
                        ((RemoteConfigKey)this.payload).onSignalsCollected("");
                    } else {
                        ((RemoteConfigKey)this.payload).onSignalsCollectionFailed(s);
                    }
                }
                return;
            }
            case 1: {
                // Intercepting first makes the resumption go through the continuation's
                // dispatcher; the coroutine then sees the target exception thrown at its
                // suspension point.
                Continuation continuationArg = IntrinsicsKt.intercepted((Continuation)this.payload);
                Result.Companion companion = Result.Companion;
                continuationArg.resumeWith(ResultKt.createFailure((Exception)this.target));
                return;
            }
            case 2: {
                final FrameRelay relay = (FrameRelay) this.target;
                // If processing throws, the error is reported to the relay's callbacks and the
                // deframer is closed.
                try {
                    ((Deframer)relay.deframer).process((FrameData)this.payload);
                }
                catch (Throwable t) {
                    ((TransportCallbacks)relay.callbacks).onError(t);
                    ((Deframer)relay.deframer).close();
                }
                return;
            }
            // Cases 3 to 10 only forward their payload to the listener or callback held by the
            // target.
            case 3: {
                ((TransportCallbacks)this.target).delegate.onError((Throwable)this.payload);
                return;
            }
            case 4: {
                final RpcStatus status = (RpcStatus)this.payload;
                ((ClosedTask)this.target).statusHandler.handle(status.code, status.detail);
                return;
            }
            case 5: {
                ((SerializingListener)this.target).delegate.onHeaders((RpcMetadata)this.payload);
                return;
            }
            case 6: {
                ((SerializingListener)this.target).delegate.onMessage(this.payload);
                return;
            }
            case 7: {
                ((StreamHolder)this.target).listener.onClose((RpcStatus)this.payload);
                return;
            }
            case 8: {
                ((StreamEventTask)this.target).callbacks.onAuthority((String)this.payload);
                return;
            }
            case 9: {
                ((StreamEventTask)this.target).callbacks.onStatus((RpcStatus)this.payload);
                return;
            }
            case 10: {
                ((MessagesTask)this.target).listener.onMessages((MessageSource)this.payload);
                return;
            }
            case 11: {
                // A connection already in SHUTDOWN is left untouched, so repeating this task is a
                // no-op.
                if (((ChannelConnection)this.target).stateInfo.state != ConnectionState.SHUTDOWN) {
                    final ChannelConnection connection = (ChannelConnection)this.target;
                    connection.shutdownStatus = (RpcStatus)this.payload;
                    // Both transports are saved and cleared first, so they are shut down only
                    // after the state change and task cancellation below.
                    final ManagedTransport savedPending = connection.pendingTransport;
                    final ManagedTransport savedActive = connection.activeTransport;
                    connection.pendingTransport = null;
                    connection.activeTransport = null;
                    ChannelConnection.setState(connection, ConnectionState.SHUTDOWN);
                    connection.connectionTracker.reset();
                    // With no transports left, a ConnectionTask of kind 1 is queued, and the drain
                    // below runs it and any other queued work at once.
                    if (connection.transports.isEmpty()) {
                        final ConnectionTask runnable = new ConnectionTask(connection, 1);
                        connection.syncContext.execute(runnable);
                    }
                    connection.syncContext.drain();
                    // Cancels a pending reconnect and drops its policy so no reconnect happens
                    // after shutdown.
                    if (connection.reconnectTask != null) {
                        connection.reconnectTask.cancelTask();
                        connection.reconnectTask = null;
                        connection.reconnectPolicy = null;
                    }
                    // A pending delayed shutdown is cancelled, and its transport is shut down now
                    // with the same status.
                    if (connection.shutdownTask != null) {
                        connection.shutdownTask.cancelTask();
                        connection.shutdownTransport.shutdown((RpcStatus)this.payload);
                        connection.shutdownTask = null;
                        connection.shutdownTransport = null;
                    }
                    if (savedPending != null) {
                        savedPending.shutdown((RpcStatus)this.payload);
                    }
                    if (savedActive != null) {
                        savedActive.shutdown((RpcStatus)this.payload);
                    }
                    return;
                }
                return;
            }
            case 12: {
                final ResolverListener listener = (ResolverListener)this.target;
                final RpcChannel channel = listener.channel;
                final RpcStatus status = (RpcStatus)this.payload;
                RpcChannel.LOGGER.log(Level.WARNING, "[{0}] Failed to resolve name. status={1}", new Object[] { channel.logId, status });
                final ConfigSelectorHolder selector = channel.configSelector;
                // Only while no config has been selected does the unset value get replaced by
                // null.
                if (selector.current.get() == RpcChannel.UNSET_CONFIG) {
                    selector.update(null);
                }
                // The level-3 log is written only when first entering resolution state 3, so
                // repeated failures are not logged again.
                if (channel.resolutionState != 3) {
                    channel.channelLogger.log(3, "Failed to resolve name: {0}", new Object[] { status });
                    channel.resolutionState = 3;
                }
                final ResolverState state = listener.helperState;
                // A listener whose state is no longer the channel's current resolver state only
                // logs; only the current one reports the error and schedules a retry.
                if (state == channel.resolverState) {
                    ((ResolverCallback)state.helper.callback).onError(status);
                    listener.scheduleRetry();
                    return;
                }
                return;
            }
            case 13: {
                // Here target is the case-14 task: its target is the hedging stream and its
                // payload is the handle for the scheduled hedge.
                synchronized (((HedgingStream)((CallbackTask) this.target).target).lock) {
                    final CallbackTask scheduled = (CallbackTask) this.target;
                    // A handle already marked done means this attempt is no longer wanted; the
                    // attempt is then cancelled outside the lock.
                    if (!((TaskHandle) scheduled.payload).done) {
                        final HedgingStream stream = (HedgingStream) scheduled.target;
                        stream.state = stream.state.addAttempt((HedgeAttempt) this.payload);
                        // Either schedule the next hedged attempt or freeze hedging.
                        checkHedging: {
                            if (stream.hasPotentialHedging(stream.state)) {
                                final RetryLimiter limiter = stream.retryLimiter;
                                // Another hedge is scheduled only when more hedging is possible
                                // and there is no retry limiter or it is above its threshold.
                                if (limiter == null || limiter.isAboveThreshold()) {
                                    hedgingHandle = stream.scheduledHedging = new TaskHandle(stream.lock);
                                    break checkHedging;
                                }
                            }
                            HedgingState state = stream.state;
                            if (!state.frozen) {
                                // Copies the state with the frozen flag (the seventh argument) set
                                // to true; a state already frozen is kept as is.
                                state = new HedgingState(state.buffer, state.drained, state.activeAttempts, state.committed, state.cancelled, state.passThrough, true, state.attemptCount);
                            }
                            stream.state = state;
                            stream.scheduledHedging = null;
                        }
                        unneeded = 0;
                    }
                }
                // Cancellation happens after the lock is released.
                if (unneeded != 0) {
                    ((HedgeAttempt) this.payload).stream.cancel(RpcStatus.CANCELLED.withMessage("Unneeded hedging"));
                    return;
                }
                if (hedgingHandle != null) {
                    final HedgingStream stream = (HedgingStream)((CallbackTask) this.target).target;
                    // The future is attached after the lock is released; the next case-14 task
                    // fires after the policy delay in nanoseconds.
                    hedgingHandle.setFuture(stream.scheduler.schedule(new CallbackTask(stream, 14, hedgingHandle, false), stream.hedgingPolicy.delayNanos, TimeUnit.NANOSECONDS));
                }
                ((HedgingStream)((CallbackTask) this.target).target).drain((HedgeAttempt) this.payload);
                return;
            }
            case 14: {
                final HedgingStream stream = (HedgingStream) this.target;
                // Uses the current attempt count; a null attempt ends the hedging loop without
                // scheduling a case-13 task.
                final HedgeAttempt attempt = stream.createAttempt(stream.state.attemptCount, false);
                if (attempt != null) {
                    ((HedgingStream) this.target).callExecutor.execute(new CallbackTask(this, 13, attempt, false));
                }
                return;
            }
            case 15: {
                // Built before the check but posted only when a click is sent, 150 ms after the
                // script, and kept in pendingClick.
                final TaskRunnable clickTimeout = new TaskRunnable(this, 12);
                final WebAdController controller = (WebAdController) this.target;
                final AdWebView webView = controller.webView;
                final int x = ((Point) this.payload).x;
                final int y = ((Point) this.payload).y;
                // While clicks are disabled, nothing is sent.
                if (!webView.clickDisabled.get()) {
                    final ScriptBridge bridge = controller.scriptBridge;
                    // Simulates a click at the given point inside the page.
                    final StringBuilder script = new StringBuilder();
                    // The script builds a bubbling, cancelable click at the element under (x, y),
                    // if there is one, with screen coordinates set to the same values.
                    script.append("(function click(x, y) {var ev = new MouseEvent('click', {    'view': window,    'bubbles': true,    'cancelable': true,    'screenX': x,    'screenY': y});var el = document.elementFromPoint(x, y);if (el !== null) {      el.dispatchEvent(ev); }})(");
                    // Coordinates are appended as integers, so Point(120, 45) ends the script with
                    // "(120, 45)".
                    script.append(x);
                    script.append(", ");
                    script.append(y);
                    script.append(")");
                    bridge.evaluate(script.toString());
                    webView.pendingClick = clickTimeout;
                    webView.postDelayed(clickTimeout, 150L);
                }
                return;
            }
            case 16: {
                final VideoAdRequest request = (VideoAdRequest) this.target;
                // Without a callback handle the error is dropped; the handle's owner is the view
                // and its value is the load mode.
                if (request.callbackHandle != null) {
                    final VideoAdView view = (VideoAdView) request.callbackHandle.owner;
                    final VideoViewCallback callback = view.listener;
                    final LoadMode mode = (LoadMode) request.callbackHandle.value;
                    final StringBuilder message = new StringBuilder();
                    message.append("Error loading video after showing with ");
                    message.append(mode);
                    message.append(" - ");
                    message.append((PlaybackError) this.payload);
                    // Wraps the original error in code 5, for example "Error loading video after
                    // showing with <mode> - <error>"; the listener gets onShowFailed and then
                    // onFinish with false.
                    final PlaybackError error = new PlaybackError(5, message.toString());
                    if (callback != null) {
                        callback.onShowFailed(view, request, error);
                    }
                    if (callback != null) {
                        callback.onFinish(view, request, false);
                    }
                    return;
                } else {
                    return;
                }
            }
            case 17: {
                ((VideoLoadCallback)this.payload).onVastLoaded((VideoAdRequest) this.target);
                return;
            }
            case 18: {
                final VideoAdRequest request = (VideoAdRequest) this.target;
                // The media is forwarded together with the handle's done flag; without a handle it
                // is dropped.
                if (request.callbackHandle != null) {
                    ((VideoAdView)request.callbackHandle.owner).onMediaLoaded(request, (LoadedMedia)this.payload, request.callbackHandle.done);
                }
                return;
            }
            case 19: {
                final EjectionTask task = (EjectionTask) this.target;
                // Read once, so every rule and the unejection check below use the same detection
                // time.
                task.detectionTimeNanos = task.clock.read();
                // Reset the previous counters and swap them with the current ones, so the rules
                // read the calls of the interval that just ended.
                for (final EndpointStats stats : (Collection<EndpointStats>) ((EjectionTask) this.target).statsMap.entries.values()) {
                    final DispatchHolder counter = stats.previousCounter;
                    ((AtomicLong)counter.primary).set(0L);
                    ((AtomicLong)counter.extra).set(0L);
                    final DispatchHolder previous = stats.previousCounter;
                    stats.previousCounter = stats.currentCounter;
                    stats.currentCounter = previous;
                }
                final DetectionConfig config = (DetectionConfig)this.payload;
                final ImmutableList.Builder builder = ImmutableList.builder();
                // The rule built from the primary settings is applied before the one from the
                // secondary settings; with neither, no rule runs.
                if (config.primarySettings != null) {
                    builder.add(new ConfiguredRule(config, 1));
                }
                if (config.secondarySettings != null) {
                    builder.add(new ConfiguredRule(config, 0));
                }
                for (final EjectionRule rule : (ImmutableList<EjectionRule>) builder.build()) {
                    final EjectionTask current = (EjectionTask) this.target;
                    rule.apply(current.statsMap, current.detectionTimeNanos);
                }
                final EjectionTask owner = (EjectionTask) this.target;
                final EndpointStatsMap statsMap = owner.statsMap;
                final Long now = owner.detectionTimeNanos;
                // Lift ejections whose time has run out.
                for (final EndpointStats stats : (Collection<EndpointStats>) statsMap.entries.values()) {
                    // Each interval an endpoint is not ejected lowers its ejection count by one,
                    // down to 0, so later ejections start with a shorter time.
                    if (!stats.isEjected()) {
                        final int count = stats.ejectionCount;
                        stats.ejectionCount = ((count == 0) ? 0 : (count - 1));
                    }
                    if (stats.isEjected()) {
                        final long longValue = now;
                        // The cap is at least the base time: base 10 s and max 5 s give a cap of
                        // 10 s.
                        final long max = Math.max(stats.config.baseEjectionNanos.longValue(), stats.config.maxEjectionNanos.longValue());
                        final long ejectedAt = stats.ejectionTimeNanos;
                        // With base 10 s, max 300 s and count 3, the endpoint stays ejected until
                        // now exceeds its ejection time by more than min(30 s, 300 s) = 30 s;
                        // exactly 30 s still keeps it ejected.
                        if (longValue <= Math.min(stats.config.baseEjectionNanos.longValue() * stats.ejectionCount, max) + ejectedAt) {
                            continue;
                        }
                        stats.uneject();
                    }
                }
                return;
            }
            case 20: {
                final Event event = (Event) this.payload;
                final EventSink sink = (EventSink) this.target;
                // The sink must be an EventDispatcher, which receives the event directly.
                final EventDispatcher dispatcher = (EventDispatcher) sink;
                dispatcher.dispatch(event);
                return;
            }
            case 21: {
                ((ScarAdFactory) this.target).adapterConfig.attach((Activity) this.payload);
                return;
            }
            case 22: {
                final Future future = (Future) this.payload;
                // A future that already finished or was cancelled is left alone; otherwise it is
                // cancelled with interruption, logged, and the optional timeout runnable is run.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                    final Runnable onTimeout = (Runnable) this.target;
                    if (onTimeout != null) {
                        onTimeout.run();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            default: {
                // Default branch: delivers the billing result with a null second argument when a
                // listener is set; otherwise it only logs.
                final BillingClient client = (BillingClient) this.payload;
                final BillingResult result = (BillingResult) this.target;
                if (((BroadcastListenerHolder)client.broadcastManager.c).listener != null) {
                    ((BillingRepository)((BroadcastListenerHolder)client.broadcastManager.c).listener).onBillingResult(result, null);
                    return;
                }
                final int state = BroadcastListenerHolder.state;
                zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
            }
        }
    }

    /**
     * Note the argument order here (payload, target, taskId) differs from the first constructor
     * (target, taskId, payload, flag).
     */
    public CallbackTask(Object payload, Object target, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
        this.target = target;
    }
}
