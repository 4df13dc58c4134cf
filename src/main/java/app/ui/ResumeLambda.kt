package app.ui

import app.util.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import util.WatchLaterChangedEvent

/** Runs after a watch-later entry was removed: the list reloads. */
class ResumeLambda(private val kind: Int, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.getEventBus().post(WatchLaterChangedEvent())
    }
}
