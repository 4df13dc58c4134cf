// Stand-in for gRPC internals: call metadata.
package rpc;

public final class RpcMetadata {
}
