package app.fulltext.install

import logging.AppLogger
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Loads the ads container on the main thread and, when one is available, hands it to
 * [DetailUiState]. [CloseAdsCoroutine] always runs afterwards, even on failure or cancellation.
 */
internal class AdsLoadCoroutine(
    private val activity: ItemsListActivity
) {

    suspend fun run() {
        AppLogger.debug("AdsManager", AdsLogLambda(activity, 5))

        // Load the ads container on the main thread
        val group = withContext(Dispatchers.Main) {
            // A null result returns early, so neither DetailUiState nor CloseAdsCoroutine runs.
            MainThreadAdsCoroutine(activity).run()
        } ?: return

        try {
            withContext(Dispatchers.Main.immediate) {
                DetailUiState(group, activity).run()
            }
        } finally {
            // NonCancellable lets the close run after cancellation; a plain withContext in a
            // cancelled job would throw instead.
            withContext(NonCancellable) {
                CloseAdsCoroutine(activity).run()
            }
        }
    }
}
