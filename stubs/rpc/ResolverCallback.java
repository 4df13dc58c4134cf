// Stand-in for gRPC internals: name resolution callback.
package rpc;

public interface ResolverCallback {
    void onError(RpcStatus status);
}
