// Stand-in for the IAB VAST error: a code and a message.
package vastmodel;

public final class VastError {
    public final int code;
    public final String message;

    public VastError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "VastError(" + code + ", " + message + ")";
    }
}
