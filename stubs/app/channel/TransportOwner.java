// Stand-in for gRPC's InternalSubchannel (renamed): its pending address and transport.
package app.channel;

public class TransportOwner {
    public Object pendingAddress;
    public Transport pendingTransport;

    public interface Transport {
        void shutdown(app.status.ShutdownStatus status);
    }
}
