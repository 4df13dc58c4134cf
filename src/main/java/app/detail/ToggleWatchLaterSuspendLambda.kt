package app.detail

import app.dravetor.IndexedLambda
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class ToggleWatchLaterSuspendLambda(
    private val viewModel: PreviewLinkSheet,
    private val item: LinkInfo,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val localViewModel = viewModel
        // A null title or url is tracked as an empty string.
        TrackerUtils.previewLinkAddWatchLater(localViewModel.title ?: "", localViewModel.url ?: "")
        // The item is keyed by its timestamp, and errors go to the handler that shows a message.
        RepoItems.toggleWatchLater(item.timestampMillis, { IndexedLambda(localViewModel, 7)() }, ViewEventHandler(localViewModel, 0))
    }
}
