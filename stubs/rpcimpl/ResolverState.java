// Stand-in for gRPC internals: the load-balancer helper state.
package rpcimpl;

public final class ResolverState {
    public final Helper helper = new Helper();

    public static final class Helper {
        public Object callback;
    }
}
