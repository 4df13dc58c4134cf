// Stand-in for Appodeal's SDK log: writes to the Android log.
package com.appodeal.ads.utils

object Log {
    enum class LogLevel { verbose }

    @JvmStatic
    fun debug(tag: String, action: String, message: String?) {
        android.util.Log.d(tag, "$action: $message")
    }

    @JvmStatic
    fun log(tag: String, action: String, message: String?) = debug(tag, action, message)

    @JvmStatic
    fun log(tag: String, action: String, level: LogLevel) {
        android.util.Log.v(tag, action)
    }

    @JvmStatic
    fun log(error: Throwable) {
        android.util.Log.w("Appodeal", error)
    }
}
