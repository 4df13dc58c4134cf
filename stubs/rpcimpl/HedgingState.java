// Stand-in for gRPC internals: the immutable hedging state.
package rpcimpl;

public final class HedgingState {
    public final Object buffer;
    public final Object drained;
    public final Object activeAttempts;
    public final Object committed;
    public final boolean cancelled;
    public final boolean passThrough;
    public final boolean frozen;
    public final int attemptCount;

    public HedgingState(Object buffer, Object drained, Object activeAttempts, Object committed, boolean cancelled, boolean passThrough, boolean frozen, int attemptCount) {
        this.buffer = buffer;
        this.drained = drained;
        this.activeAttempts = activeAttempts;
        this.committed = committed;
        this.cancelled = cancelled;
        this.passThrough = passThrough;
        this.frozen = frozen;
        this.attemptCount = attemptCount;
    }

    /**
     * Only counts the attempt, while gRPC's RetriableStream State.addActiveHedge also adds it to a
     * new set of active hedges.
     */
    public HedgingState addAttempt(HedgeAttempt attempt) {
        return new HedgingState(buffer, drained, activeAttempts, committed, cancelled, passThrough, frozen, attemptCount + 1);
    }
}
