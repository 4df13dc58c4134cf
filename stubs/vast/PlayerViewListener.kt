// Stand-in for the IAB VAST player view listener.
package vast

import clicks.ClickCallback
import errors.AdFailure
import player.PlayerView

interface PlayerViewListener {
    fun onClick(view: PlayerView, request: VideoRequest, callback: ClickCallback, url: String?)
    fun onComplete(view: PlayerView, request: VideoRequest)
    fun onFinish(view: PlayerView, request: VideoRequest, finished: Boolean)
    fun onOrientationRequested(view: PlayerView, request: VideoRequest, orientation: Int)
    fun onShowFailed(view: PlayerView, request: VideoRequest, error: AdFailure)
    fun onShown(view: PlayerView, request: VideoRequest)
}
