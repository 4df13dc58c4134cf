// Stand-in for gRPC internals: a subchannel task; there is no transport to terminate.
package rpcimpl;

public final class ConnectionTask implements Runnable {
    public ConnectionTask(ChannelConnection connection, int kind) {
    }

    @Override
    public void run() {
    }
}
