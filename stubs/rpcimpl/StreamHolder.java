// Stand-in for gRPC internals: a stream listener holder.
package rpcimpl;

import rpc.RpcStatus;

public final class StreamHolder {
    public Listener listener;

    public interface Listener {
        void onClose(RpcStatus status);
    }
}
