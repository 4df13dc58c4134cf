// Stand-in for the IAB VAST view listener.
package vast;

import errors.PlaybackError;
import player.VideoAdView;

public interface VideoViewCallback {
    void onShowFailed(VideoAdView view, VideoAdRequest request, PlaybackError error);

    void onFinish(VideoAdView view, VideoAdRequest request, boolean finished);
}
