/*
 * Supplies fixed log messages as Function0<String> values. The private constructor allows only the
 * four companion constants; kinds 0, 1 and 2 each have their own text, and any other kind yields
 * onNewIntent.
 */
package app.deeplink

class LogMessageProvider private constructor(private val kind: Int) : Function0<String> by if (kind == 0) { {  "getDynamicLink:onFailure" } } else { if (kind == 1) { {  "data not null" } } else { { if (kind == 2) "onCreate" else "onNewIntent" } } } {
    companion object {
        val GET_DYNAMIC_LINK_FAILURE = LogMessageProvider(0)
        val DATA_NOT_NULL = LogMessageProvider(1)
        val ON_CREATE = LogMessageProvider(2)
        val ON_NEW_INTENT = LogMessageProvider(3)
    }
}
