package app.fulltext.install

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [ItemsLoadCoroutine] on the default dispatcher with a [LoadCallback] bound to the activity.
 */
internal class BackgroundLoadCoroutine(
    private val activity: ItemsListActivity
) {

    suspend fun run() {
        // The callback is built on the caller's thread, before loading moves off the main thread.
        val callback = LoadCallback(activity, 6)
        withContext(Dispatchers.Default) {
            ItemsLoadCoroutine(activity, callback).run()
        }
    }
}
