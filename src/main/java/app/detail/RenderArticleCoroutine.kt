/*
 * Moves article rendering off the caller's thread onto the default dispatcher; the call returns
 * only after ShowArticleCoroutine finishes.
 */
package app.detail

import com.sylerel.medical.app.data.models.Detail
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [ShowArticleCoroutine] on the default dispatcher.
 */
suspend fun RenderArticleCoroutine(
    detail: Detail,
    fragment: DetailFragment,
    urls: List<URI?>,
) {
    withContext(Dispatchers.Default) {
        ShowArticleCoroutine(detail, fragment, urls)
    }
}
