// Stand-in for Unity Ads SCAR internals: the signals store of the second adapter.
package nativesource;

public final class NativeAdSource {
}
