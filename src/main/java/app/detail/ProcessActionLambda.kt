/*
 * Dispatches a preview action by URL marker. Read-later toggles the item in RepoItems, open-video
 * posts an open-link event with a built watch URL, and any other URL shows a PreviewLinkSheet
 * after a short pause. The first two branches record a tracking event before acting.
 */
package app.detail

import app.util.OpenLinkEvent
import app.util.AppUtils
import app.util.PreviewActionInfo
import logging.AppLogger
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ProcessActionLambda(
    private val info: PreviewActionInfo,
    private val host: BaseDetailActivity
) {

    suspend operator fun invoke() {
        AppLogger.debug(TAG, LogMessageSupplier.LOG_MESSAGE_1)
        // The check uses contains, so the marker may appear anywhere in the URL, and replace then
        // swaps every occurrence for the x-data scheme.
        if (info.url.contains("fun:read_later/")) {
            withContext(Dispatchers.Default) {
                val url = info.url.replace("fun:read_later/", "x-data://")
                TrackerUtils.previewLinkAddWatchLater(host.articleName ?: "", url)
                // On success this calls back into host to show the added status. Failures go to
                // ToastCallback type 0, which expects a Throwable.
                RepoItems.toggleWatchLater(
                    url,
                    host::showStatusAddedToReadLater,
                    ToastCallback(host, 0)
                )
            }
        } else if (info.url.contains("fun:open_video/")) {
            val parts =
                info.url.split("/").filter {
                    it.isNotEmpty()
                }
            // fun:open_video/id
            val videoId = if (parts.size == 2) {
                "https://www.youtube.com/watch?v=${parts[1]}"
            } else null
            if (videoId == null) {
                AppLogger.warn(TAG) {
                    "Wrong video link: ${info.url}"
                }
            } else {
                TrackerUtils.previewLinkOpen(3, host.articleName ?: "", videoId)
                AppUtils.getApp()
                    .postEvent(OpenLinkEvent(ItemRef.VIDEO_LINK, videoId))
            }
        } else {
            withContext(Dispatchers.Main.immediate) {
            }
            withContext(Dispatchers.Default) {
                // Waits 300 ms off the main thread before the sheet is shown on Main.
                delay(300)
            }
            withContext(Dispatchers.Main) {
                val url = info.url
                val articleName = host.articleName ?: ""
                PreviewLinkSheet().apply {
                    this.url = url
                    this.articleName = articleName
                }.show(
                    host.supportFragmentManager,
                    "PreviewLinkModalBottomSheet"
                )
            }
        }
    }
    private companion object {
        const val TAG = "BaseDetailActivity_V2"
    }
}
