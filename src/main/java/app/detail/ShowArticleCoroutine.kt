package app.detail

import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the article HTML, loads it on the main thread, tracks the view
 * and records the article in the history.
 */
suspend fun ShowArticleCoroutine(
    detail: Detail,
    fragment: DetailFragment,
    urls: List<URI?>,
) {
    val context = fragment.requireContext()
    // The HTML is built before switching, so only the WebView load runs on the main thread.
    val html = detail.html(context, urls)
    withContext(Dispatchers.Main.immediate) {
        LoadHtmlCoroutine(fragment, html)
    }
    // Static data is loaded first because the tracking call reads StaticData.lang.
    StaticData.loadStaticData(fragment.requireContext())
    TrackerUtils.viewItem("article", StaticData.lang, detail.name)
    // The content-resolver insert runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        AddHistoryCoroutine(fragment, detail)
    }
}
