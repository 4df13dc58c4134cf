/*
 * Sends the held throwable to Crashlytics; if that call itself throws, both the original and the
 * new error go to the app logger.
 */
package app.remoteconfig

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLogger

class ExceptionRecorder(private val throwable: Throwable) {
    fun record() {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Throwable) {
            AppLogger.log(throwable)
            AppLogger.log(e)
        }
    }
}
