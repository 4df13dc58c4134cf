/*
 * Starts the full-text feature download. If the search index needs installing or upgrading, it
 * sets the filter to DownloadingState and requests the split-install module. The returned code is
 * stored as the session id and leads to one of three outcomes: an error state, waiting on the
 * session, or collecting the index install. Otherwise the saved preference picks ActiveState or
 * IdleState. Each uiState write retries compare-and-set so concurrent changes are kept.
 */
package app.fulltext.install

import androidx.lifecycle.viewModelScope
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import logging.AppLogger
import app.dravetor.IndexedLambda
import app.util.AppUtils
import kotlinx.coroutines.launch

class StartFulltextDownloadCoroutine(private val viewModel: MainScreenViewModel) {

    suspend fun run() {
        AppLogger.log(viewModel.tag, DeferredMessageAction.downloadFulltextStartInScope)
        if (RepoItems.needInstallOrUpgradeFts()) {
            while (true) {
                val s = viewModel.uiState.value
                // Set before the request, so the UI shows downloading while the install request
                // runs.
                val updated = s.copy(filterFulltext = DownloadingState)
                if (viewModel.uiState.compareAndSet(s, updated)) break
            }
            val request = SplitInstallRequest.newBuilder()
                .addModule(AppUtils.getAppContext().getString(R.string.fulltextFeature))
                .build()
            AppLogger.log(viewModel.tag, FulltextStartLogMessage.startDownloadLog)
            // -100 stands for an install request that threw
            var errorCode = -100
            try {
                errorCode = viewModel.installFeature(request)
            } catch (e: Throwable) {
                AppLogger.logError(viewModel.tag, e, FulltextStartLogMessage.requestInstallLog)
            }
            // Stored even on failure; the checks below read it back from this field.
            viewModel.fulltextDownloadSessionId = errorCode
            AppLogger.log(viewModel.tag, IndexedLambda(viewModel, 13))
            // Zero means the module is already installed, so the database install is collected
            // here. A positive session id is followed by installCheck's progress flow, which
            // starts that install once the session reports INSTALLED.
            if (viewModel.fulltextDownloadSessionId != 0) {
                val code = viewModel.fulltextDownloadSessionId
                // Null or negative means an error: for example, -100 from a thrown request gives
                // DownloadFeatureError(errorMessage(-100)). A positive id leaves the state at
                // DownloadingState.
                if (code == null || code < 0) {
                    // The fallback matters only for null, which then gets the same message as a
                    // thrown request.
                    val finalCode = viewModel.fulltextDownloadSessionId ?: -100
                    while (true) {
                        val s = viewModel.uiState.value
                        val updated = s.copy(
                            filterFulltext = DownloadFeatureError(viewModel.errorMessage(finalCode))
                        )
                        if (viewModel.uiState.compareAndSet(s, updated)) break
                    }
                }
            } else {
                // Launched in viewModelScope, so this run returns without waiting for the index
                // install.
                viewModel.viewModelScope.launch {
                    InstallFtsCollectCoroutine(viewModel).run()
                }
            }
        } else {
            // Nothing to install, so the preference alone picks the state.
            val newState = if (PreferencesHelper.isFulltextSearchActive()) ActiveState else IdleState
            while (true) {
                val s = viewModel.uiState.value
                val updated = s.copy(filterFulltext = newState)
                if (viewModel.uiState.compareAndSet(s, updated)) break
            }
        }
    }
}
