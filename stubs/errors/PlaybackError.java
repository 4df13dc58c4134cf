// Stand-in for the IAB VAST error: a code and a message.
package errors;

public final class PlaybackError {
    public final int code;
    public final String message;

    public PlaybackError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PlaybackError(" + code + ", " + message + ")";
    }
}
