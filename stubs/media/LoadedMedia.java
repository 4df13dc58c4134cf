// Stand-in for loaded IAB VAST media.
package media;

public final class LoadedMedia {
}
