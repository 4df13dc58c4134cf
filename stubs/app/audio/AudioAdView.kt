// Stand-in for an audio ad view (renamed): its playback state and close control; no ad plays here.
package app.audio

import android.content.Context
import android.view.View
import app.video.BaseAdVideoCallback

abstract class AudioAdView(context: Context, @JvmField val videoCallback: BaseAdVideoCallback?, @JvmField val state: State) : View(context) {
    class State(@JvmField val duration: Long, @JvmField val closeDelay: Float) {
        @JvmField
        var position = 0L
    }

    interface CloseControl {
        fun show()
    }

    @JvmField
    var closeControl: CloseControl? = null

    abstract fun finishPlayback()
}
