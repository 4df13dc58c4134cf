// Stand-in for the IAB VAST request listener.
package vast;

public interface VideoLoadCallback {
    void onVastLoaded(VideoAdRequest request);
}
