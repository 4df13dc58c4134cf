package app.fulltext.install

import androidx.lifecycle.lifecycleScope
import app.ui.IdType

/**
 * Runs [LifecycleResumeCoroutine] for the received value once the activity is resumed.
 */
internal class LifecycleCollectCoroutine(
    private val fragment: BaseItemListActivity
) {
    operator fun invoke(event: IdType) {
        // Each call starts a separate coroutine, held until the activity is resumed.
        fragment.lifecycleScope.launchWhenResumed {
            LifecycleResumeCoroutine(event, fragment).run()
        }
    }
}
