// Stand-in for gRPC internals: a client transport.
package rpcimpl;

import rpc.RpcStatus;

public interface ManagedTransport {
    void shutdown(RpcStatus status);
}
