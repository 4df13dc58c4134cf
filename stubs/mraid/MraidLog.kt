// Stand-in for the IAB MRAID log: formats to the Android log.
package mraid

import android.util.Log

object MraidLog {
    fun debug(tag: String, message: String, vararg args: Any?) {
        Log.d(tag, String.format(message, *args))
    }
}
