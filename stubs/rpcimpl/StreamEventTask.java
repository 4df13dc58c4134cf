// Stand-in for gRPC internals: a stream event callback.
package rpcimpl;

import rpc.RpcStatus;

public final class StreamEventTask {
    public Callbacks callbacks;

    public interface Callbacks {
        void onAuthority(String authority);

        void onStatus(RpcStatus status);
    }
}
