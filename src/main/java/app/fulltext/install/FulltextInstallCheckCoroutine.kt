/*
 * Brings the full-text filter in line with the search index at startup. When the index still needs
 * installing or upgrading, it follows the split-install session's progress flow and passes each
 * state to FilterStateUpdater, then reloads data if full-text search is active. Otherwise it
 * writes a final filter state straight into uiState.
 */
package app.fulltext.install

import logging.AppLogger
import app.common.SplitInstallHolder
import com.google.android.play.core.ktx.requestProgressFlow
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.onEach

class FulltextInstallCheckCoroutine(private val viewModel: MainScreenViewModel) {
    suspend fun run() {
        // Must be set before requestProgressFlow below, which reads this field.
        viewModel.splitInstallManager = SplitInstallHolder.splitInstallManager.value
        try {
            if (RepoItems.needInstallOrUpgradeFts()) {
                // Follow the install session progress until the flow completes
                val progressFlow = viewModel.splitInstallManager.requestProgressFlow()
                SessionStateFlowWrapper(SessionStateFlow(progressFlow, viewModel))
                    .onEach { state -> FilterStateUpdater(viewModel).update(state) }
                    .collect(SessionStateCollector)
                // Checked only after collect returns, that is, once the progress flow has
                // completed.
                if (PreferencesHelper.isFulltextSearchActive()) {
                    viewModel.reloadData()
                }
            } else {
                // NotInstalledState only when search is inactive and the count is zero or below;
                // for example, inactive with a count of 2 still gives ActiveState.
                val newState: FeatureErrorBase = if (!PreferencesHelper.isFulltextSearchActive() && PreferencesHelper.countFulltextSearch <= 0) NotInstalledState else ActiveState
                // Compare-and-set retry: if another writer changed uiState between the read and
                // the write, the copy is rebuilt from the newer value, so that change is not lost.
                while (true) {
                    val s = viewModel.uiState.value
                    val updated = s.copy(filterFulltext = newState)
                    if (viewModel.uiState.compareAndSet(s, updated)) break
                }
            }
        } catch (e: Throwable) {
            // Every failure, from the check or the flow, is logged and swallowed; uiState keeps
            // its value. A cancelled scope still ends this coroutine as cancelled.
            AppLogger.logError(viewModel.tag, e, LogLabelSupplier.INIT)
            currentCoroutineContext().ensureActive()
        }
    }
}
