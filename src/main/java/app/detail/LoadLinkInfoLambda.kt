/*
 * Fetches link info for one URL and posts it, with the URL and article name, to the view model's
 * LiveData. A failure is logged and nothing is posted.
 */
package app.detail

import com.sylerel.medical.app.data.databases.RepoItems
import logging.AppLogger

class LoadLinkInfoLambda(
    private val url: String,
    private val viewModel: PreviewLinkViewModel,
    private val articleName: String
) {

    suspend operator fun invoke() {
        try {
            val linkInfo = RepoItems.getLinkInfo(url)
            // postValue lets this run off the main thread, and observers receive the value on the
            // main thread.
            viewModel.linkLiveData.postValue(DetailUiState().apply {
                this.articleName = this@LoadLinkInfoLambda.articleName; this.url = this@LoadLinkInfoLambda.url; this.linkInfo = linkInfo
            })
        } catch (e: Exception) {
            AppLogger.error(LOG_TAG, e, LogMessageSupplier.LOG_MESSAGE_23)
        }
    }

    private companion object {
        const val LOG_TAG = "DetailViewModel"
    }
}
