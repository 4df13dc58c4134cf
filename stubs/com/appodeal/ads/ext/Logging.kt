// Stand-in for Appodeal's internal logging extension: writes to the Android log.
package com.appodeal.ads.ext

import android.util.Log

fun logInternal(tag: String, message: String, error: Throwable? = null) {
    Log.d(tag, message, error)
}
