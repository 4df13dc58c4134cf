// Stand-in for Sentry's Baggage under its renamed name: the trace id taken from the scope, then frozen.
package trace

import io.sentry.A0_2
import io.sentry.ILogger
import io.sentry.n1_2

class TraceState(val logger: ILogger) {
    private var editable = true
    var traceId: String? = null
        private set

    fun isEditable() = editable

    fun populate(scope: A0_2, options: n1_2) {
        traceId = scope.r.a
    }

    fun seal() {
        editable = false
    }
}
