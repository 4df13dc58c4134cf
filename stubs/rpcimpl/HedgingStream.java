// Stand-in for gRPC internals: the hedging stream; no transport creates attempts.
package rpcimpl;

import common.TaskHandle;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class HedgingStream {
    public final Object lock = new Object();
    public HedgingState state;
    public RetryLimiter retryLimiter;
    public TaskHandle scheduledHedging;
    public ScheduledExecutorService scheduler;
    public final Policy hedgingPolicy = new Policy();
    public Executor callExecutor;

    public boolean hasPotentialHedging(HedgingState state) {
        return state.committed == null && !state.frozen;
    }

    /**
     * Always null here, whereas gRPC's createSubstream builds a substream around a new client
     * stream.
     */
    public HedgeAttempt createAttempt(int index, boolean flag) {
        return null;
    }

    public void drain(HedgeAttempt attempt) {
    }

    public static final class Policy {
        public long delayNanos;
    }
}
