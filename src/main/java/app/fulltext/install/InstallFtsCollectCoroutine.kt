/*
 * Logs the install start, then suspends until the search-index install flow completes, passing
 * every emission to a FlowEmitter.
 */
package app.fulltext.install

import logging.AppLogger
import app.detail.FlowEmitter
import com.sylerel.medical.app.data.databases.RepoItems

class InstallFtsCollectCoroutine(private val viewModel: MainScreenViewModel) {
    suspend fun run() {
        AppLogger.log(viewModel.tag, FulltextStartLogMessage.installStartLog)
        RepoItems.installOrUpgradeFts().collect(FlowEmitter(viewModel, 4))
    }
}
