// Stand-in for Appodeal's IAB media view: a video that may be playing.
package com.appodeal.ads.adapters.iab.unified

import android.media.MediaPlayer
import android.net.Uri

class d {
    @JvmField var h = false
    @JvmField var m: MediaPlayer? = null
    @JvmField var b: Media? = null

    fun e(): Boolean = m != null

    fun g() {
        m?.pause()
    }

    class Media(val localUri: Uri?)

    companion object {
        @JvmField var v: d? = null
    }
}
