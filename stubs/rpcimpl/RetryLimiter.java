// Stand-in for gRPC internals: the retry throttle.
package rpcimpl;

public final class RetryLimiter {
    public int tokenCount;
    public int threshold;

    public boolean isAboveThreshold() {
        return tokenCount > threshold;
    }
}
