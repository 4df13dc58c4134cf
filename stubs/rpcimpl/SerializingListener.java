// Stand-in for gRPC internals: a serializing stream listener.
package rpcimpl;

import rpc.RpcMetadata;

public final class SerializingListener {
    public Delegate delegate;

    public interface Delegate {
        void onHeaders(RpcMetadata headers);

        void onMessage(Object message);
    }
}
