// Stand-in for gRPC internals: the message deframer.
package rpcimpl;

public interface Deframer {
    void process(FrameData data);

    void close();
}
