// Stand-in for gRPC internals: a deframer and its callbacks.
package relay;

import rpcimpl.Deframer;
import rpcimpl.TransportCallbacks;

public final class FrameRelay {
    public Deframer deframer;
    public TransportCallbacks callbacks;
}
