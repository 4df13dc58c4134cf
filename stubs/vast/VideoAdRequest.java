// Stand-in for the IAB VAST request seen by its player: the player callback handle.
package vast;

public final class VideoAdRequest {
    public CallbackHandle callbackHandle;

    public static final class CallbackHandle {
        public Object owner;
        public Object value;
        public boolean done;
    }
}
