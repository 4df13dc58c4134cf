// Stand-in for gRPC internals: a call status: code and detail.
package rpc;

public final class RpcStatus {
    public static final RpcStatus CANCELLED = new RpcStatus(1, null);
    public final int code;
    public final String detail;

    public RpcStatus(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public RpcStatus withMessage(String detail) {
        return new RpcStatus(code, detail);
    }
}
