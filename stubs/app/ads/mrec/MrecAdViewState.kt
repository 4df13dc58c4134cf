// Stand-in for an ad SDK's load completion hook (renamed); no ad loads here.
package app.ads.mrec

interface MrecAdViewState {
    fun complete(result: Any?)
}
