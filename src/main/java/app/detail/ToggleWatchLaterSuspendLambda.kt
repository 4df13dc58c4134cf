package app.detail

import app.dravetor.IndexedLambda
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class ToggleWatchLaterSuspendLambda(
    private val sheet: PreviewLinkSheet,
    private val item: LinkInfo,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null title or url is tracked as an empty string.
        TrackerUtils.previewLinkAddWatchLater(sheet.title ?: "", sheet.url ?: "")
        // The item is keyed by its id, and errors go to the handler that shows a message.
        RepoItems.toggleWatchLater(item.id, { IndexedLambda(sheet, 7)() }, ViewEventHandler(sheet, 0))
    }
}
