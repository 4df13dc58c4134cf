// Stand-in for an ad SDK's load completion hook (renamed); no ad loads here.
package app.ads.nativead

interface NativeAdViewState {
    fun complete(result: Any?)
}
