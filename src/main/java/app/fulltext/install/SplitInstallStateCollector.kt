/*
 * Maps each SplitInstall session update to a value for the downstream collector. The value is Unit
 * for ignored or unhandled states, DownloadProgressState while downloading, DownloadFeatureError
 * on failure or cancel, and RequiredInformation when confirmation is needed. Only updates whose
 * session id equals viewModel.fulltextDownloadSessionId are mapped, but every update is logged
 * first and exactly one value is emitted for it.
 */
package app.fulltext.install

import androidx.lifecycle.viewModelScope
import app.dravetor.ActionLambda
import app.dravetor.IndexedLambda
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import logging.AppLogger
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * FlowCollector: логирует каждое состояние SplitInstall, преобразует его и передаёт дальше.
 */
class SplitInstallStateCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: MainScreenViewModel
) : FlowCollector<SplitInstallSessionState> {
    override suspend fun emit(state: SplitInstallSessionState) {
        AppLogger.log(viewModel.tag, ActionLambda(state, viewModel, 1))
        val sessionId = state.sessionId()
        // Состояние другой сессии или при отсутствии текущей игнорируется
        val result = if (viewModel.fulltextDownloadSessionId == null || sessionId != viewModel.fulltextDownloadSessionId) Unit
        else when (state.status()) {
            2 -> { // DOWNLOADING
                val total = state.totalBytesToDownload().toFloat().roundToInt()
                val downloaded = state.bytesDownloaded().toFloat().roundToInt()
                // Progress fills only the first half of the scale, from 0 to 0.5; for example, 30
                // of 60 bytes gives 0.25. A zero total yields 0 instead of dividing by zero.
                val progress = if (total > 0) downloaded.toFloat() / total * 0.5f else 0f
                AppLogger.log(viewModel.tag, DownloadProgressMessage(total, downloaded))
                DownloadProgressState(progress)
            }

            5 -> { // INSTALLED — запускает дальнейшую обработку в viewModelScope
                AppLogger.log(viewModel.tag, DeferredMessageAction.installedStatus)
                // The install follow-up runs in its own coroutine, so emit does not wait for it
                // and passes Unit downstream at once.
                viewModel.viewModelScope.launch { InstallFtsCollectCoroutine(viewModel).run() }
                Unit
            }

            6 -> { // FAILED — сообщение об ошибке
                AppLogger.log(viewModel.tag, IndexedLambda(state, 11))
                DownloadFeatureError(viewModel.errorMessage(state.errorCode()))
            }

            7 -> { // CANCELED — сообщение об отмене
                AppLogger.log(viewModel.tag, DeferredMessageAction.canceledStatus)
                DownloadFeatureError("Отменено пользователем")
            }

            8 -> RequiredInformation(state) // REQUIRES_USER_CONFIRMATION
            else -> Unit
        }
        downstream.emit(result)
    }
}
