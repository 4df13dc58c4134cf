/*
 * Each public method funnels into write, which evaluates the message lambda and prints it at the
 * given logcat priority, adding the stack trace when a throwable is passed; overloads without a
 * tag use TAG.
 */
package logging

import android.util.Log

/** The app's log: messages are built lazily and written to logcat under the caller's tag. */
object AppLogger {
    private const val TAG = "App"

    private fun write(level: Int, tag: String, error: Throwable?, msg: () -> Any?) {
        // A null message becomes an empty line, not "null".
        val text = msg()?.toString() ?: ""
        if (error == null) Log.println(level, tag, text)
        else Log.println(level, tag, text + '\n' + Log.getStackTraceString(error))
    }

    @JvmStatic fun debug(tag: String, msg: () -> Any?) = write(Log.DEBUG, tag, null, msg)
    @JvmStatic fun info(tag: String, msg: () -> Any?) = write(Log.INFO, tag, null, msg)
    @JvmStatic fun warn(tag: String, msg: () -> Any?) = write(Log.WARN, tag, null, msg)
    @JvmStatic fun log(tag: String, msg: () -> Any?) = write(Log.DEBUG, tag, null, msg)
    @JvmStatic fun log(message: String) = write(Log.DEBUG, TAG, null) { message }
    /**
     * Untagged throwables log at ERROR with their message as the text; error, logException and
     * report below all take this path.
     */
    @JvmStatic fun log(error: Throwable) = write(Log.ERROR, TAG, error) { error.message }
    @JvmStatic fun error(tag: String, error: Throwable, msg: () -> Any?) = write(Log.ERROR, tag, error, msg)
    @JvmStatic fun error(error: Throwable) = log(error)
    @JvmStatic fun logError(tag: String, error: Throwable, msg: () -> Any?) = error(tag, error, msg)
    @JvmStatic fun logException(error: Throwable) = log(error)
    @JvmStatic fun report(error: Throwable) = log(error)
    @JvmStatic fun error(tag: String, msg: () -> Any?) = write(Log.ERROR, tag, null, msg)
}
