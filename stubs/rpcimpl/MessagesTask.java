// Stand-in for gRPC internals: a messages-available callback.
package rpcimpl;

public final class MessagesTask {
    public Listener listener;

    public interface Listener {
        void onMessages(MessageSource source);
    }
}
