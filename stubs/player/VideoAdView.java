// Stand-in for the IAB VAST view: it plays nothing.
package player;

import media.LoadedMedia;
import vast.VideoAdRequest;
import vast.VideoViewCallback;

public final class VideoAdView {
    public VideoViewCallback listener;

    public void onMediaLoaded(VideoAdRequest request, LoadedMedia media, boolean done) {
    }
}
