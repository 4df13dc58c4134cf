package app.fulltext.install

import kotlinx.coroutines.flow.update

/**
 * Обновляет [MainScreenUiState] при смене фильтра.
 * Захватывает [viewModel], фильтр передаётся как параметр [update].
 */
class FilterStateUpdater(private val viewModel: MainScreenViewModel) {
    suspend fun update(filter: FeatureErrorBase) {
        // update() retries the copy if uiState changes concurrently, so no change is lost.
        viewModel.uiState.update { it.copy(filterFulltext = filter) }
    }
}
