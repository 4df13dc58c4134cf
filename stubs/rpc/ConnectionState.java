// Stand-in for gRPC internals: connectivity states.
package rpc;

public enum ConnectionState { SHUTDOWN }
