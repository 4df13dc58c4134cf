// Stand-in for an ad SDK's load completion hook (renamed); no ad loads here.
package app.ads.listener

interface ListenerCallback {
    fun complete(result: Any?)
}
