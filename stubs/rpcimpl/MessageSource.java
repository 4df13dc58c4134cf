// Stand-in for gRPC internals: a source of received messages.
package rpcimpl;

public interface MessageSource {
}
