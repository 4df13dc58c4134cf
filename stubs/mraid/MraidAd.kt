// Stand-in for the IAB MRAID interstitial: it loads nothing; its state and listener calls.
package mraid

import clicks.ClickCallback
import errors.AdFailure

class MraidAd {
    var isClosed = false
    var isReady = false
    var hasFailed = false
    var destroyAfterClose = false
    var listener: Listener? = null

    /**
     * Only drops the listener, while the library's interstitial also destroys and releases its
     * MRAID view.
     */
    fun destroy() {
        listener = null
    }

    fun notifyShowFailed(error: AdFailure) {
        listener?.onShowFailed(this, error)
    }

    interface Listener {
        fun onClose(ad: MraidAd)
        fun onExpired(ad: MraidAd, error: AdFailure)
        fun onLoadFailed(ad: MraidAd, error: AdFailure)
        fun onLoaded(ad: MraidAd)
        fun onOpenBrowser(ad: MraidAd, url: String?, callback: ClickCallback)
        fun onPlayVideo(ad: MraidAd, url: String?)
        fun onShowFailed(ad: MraidAd, error: AdFailure)
        fun onShown(ad: MraidAd)
    }

    companion object {
        @JvmStatic
        fun cleanUp(ad: MraidAd) {}
    }
}
