package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [action] with the last value once no new value came for [waitMs] (typing, index drags). */
fun <T> debounce(waitMs: Long, scope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    return { value ->
        job?.cancel()
        job = scope.launch {
            delay(waitMs)
            action(value)
        }
    }
}

/** Runs [action] at once and drops further values until it has finished and [waitMs] passed (taps). */
fun <T> debounceSuspend(waitMs: Long, scope: CoroutineScope, action: suspend (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    return { value ->
        if (job?.isActive != true) {
            job = scope.launch {
                action(value)
                delay(waitMs)
            }
        }
    }
}
