// Stand-in for Unity Ads SCAR internals: the signals store of the third adapter.
package mrecsource;

public final class MrecAdSource {
}
