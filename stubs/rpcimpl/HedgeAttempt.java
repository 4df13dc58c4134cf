// Stand-in for gRPC internals: one hedged attempt and its stream.
package rpcimpl;

import rpc.RpcStatus;

public final class HedgeAttempt {
    public Stream stream;

    public interface Stream {
        void cancel(RpcStatus status);
    }
}
