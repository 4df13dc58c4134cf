// Stand-in for the IAB MRAID view listener interfaces.
package mraid

import clicks.ClickCallback
import errors.AdFailure

interface MraidContainerListener {
    fun onClose(container: MraidContainer)
    fun onExpand(container: MraidContainer)
    fun onExpired(container: MraidContainer, error: AdFailure)
    fun onLoadFailed(container: MraidContainer, error: AdFailure)
    fun onLoaded(container: MraidContainer)
    fun onOpenBrowser(container: MraidContainer, url: String?, callback: ClickCallback)
    fun onPlayVideo(container: MraidContainer, url: String?)
    fun onShowFailed(container: MraidContainer, error: AdFailure)
    fun onShown(container: MraidContainer)
}

interface MraidEventSink
