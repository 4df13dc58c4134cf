// Stand-in for gRPC internals: the channel's name resolver listener.
package rpcimpl;

public final class ResolverListener {
    public RpcChannel channel;
    public ResolverState helperState;

    public void scheduleRetry() {
    }
}
