package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the state's events each time the owner is at least started.
 */
suspend fun RepeatCollectCoroutine(activity: BaseDetailActivity) {
    // Collection is cancelled on each stop and starts again from scratch on each start.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        CollectStateCoroutine(activity)
    }
}
