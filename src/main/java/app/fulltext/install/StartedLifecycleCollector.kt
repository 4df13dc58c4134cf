package app.fulltext.install

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs the state subscription only while the host is at least STARTED.
 */
class StartedLifecycleCollector(private val host: BaseItemListActivity) {

    /**
     * Restarts the collection each time the host reaches STARTED and cancels it when it stops.
     */
    suspend fun collectWhenStarted() {
        // Each time the host reaches STARTED a new collection begins. It is cancelled on stop, so
        // the chips never update while the host is stopped.
        host.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FulltextStateObserver(host).collectState()
        }
    }
}
