// Stand-in for video and VAST ad internals (renamed) that TaskRunnable runs; no ad plays here.
package app.video

import android.animation.Animator
import android.util.Log
import android.view.View

class DebugLog {
    fun log(tag: String, format: String, level: Int, args: Array<Any?>) {
        Log.println(level, tag, String.format(format, *args))
    }

    companion object {
        @JvmField
        val instance = DebugLog()

        @JvmStatic
        fun debug(format: String, vararg args: Any?) = instance.log("DebugLog", format, Log.DEBUG, arrayOf(*args))
    }
}

abstract class BaseAdVideoCallback {
    @JvmField
    var hidePending = false
    @JvmField
    var controlsView: View? = null
    @JvmField
    var container: View? = null
    @JvmField
    var hideListener: Animator.AnimatorListener? = null

    abstract fun onProgress(percent: Float, currentSeconds: Int, totalSeconds: Int)
    abstract fun onComplete()
    abstract fun onAudioProgress(percent: Int, secondsLeft: Int)
}

abstract class AdUnit(@JvmField val mraidView: pelvinor.MraidView) {
    @JvmField
    var videoCallback: BaseAdVideoCallback? = null
    @JvmField
    var closeEnabled = false
    @JvmField
    var closeDelay = 0f

    abstract fun finish()
}

class ProgressTicker(@JvmField val progressView: View, @JvmField val duration: Long, @JvmField val playerListener: PlayerListener) {
    class PlayerListener(@JvmField val adUnit: AdUnit)

    @JvmField
    var elapsed = 0L
}

abstract class PlayerController {
    @JvmField
    var refreshScheduled = false

    abstract fun refresh()
}
