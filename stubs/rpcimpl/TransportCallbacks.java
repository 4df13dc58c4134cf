// Stand-in for gRPC internals: deframer error callbacks, passed on to a delegate.
package rpcimpl;

public class TransportCallbacks {
    public TransportCallbacks delegate;

    public void onError(Throwable error) {
        if (delegate != null) {
            delegate.onError(error);
        }
    }
}
