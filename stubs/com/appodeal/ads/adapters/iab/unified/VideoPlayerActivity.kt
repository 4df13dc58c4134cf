// Stand-in for Appodeal's full-screen IAB video player.
package com.appodeal.ads.adapters.iab.unified

import android.app.Activity
import android.widget.VideoView

class VideoPlayerActivity : Activity() {
    @JvmField var c: VideoView? = null
    @JvmField var d_3: PlaybackListener? = null

    interface PlaybackListener {
        fun c(position: Int, completed: Boolean)
    }

    companion object {
        @JvmField var f: VideoPlayerActivity? = null
    }
}
