/*
 * Builds a log message with the given elapsed realtime appended.
 */
package app.detail

internal class ElapsedTimeLogger(private val elapsedRealtime: Long) : () -> Any {
    override fun invoke(): Any {
        return "onClickUrl - elapsedRealtime" + elapsedRealtime
    }
}
