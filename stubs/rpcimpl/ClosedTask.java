// Stand-in for gRPC internals: a closed-stream callback.
package rpcimpl;

public final class ClosedTask {
    public StatusHandler statusHandler;

    public interface StatusHandler {
        void handle(int code, String detail);
    }
}
