/*
 * Hides the filter when full-text is not installed, retrying compare-and-set so concurrent uiState
 * changes are kept.
 */
package app.fulltext.install

class SetFulltextInstalledCoroutine(
    private val viewModel: MainScreenViewModel,
    private val installed: Boolean
) {
    suspend fun run() {
        while (true) {
            val current = viewModel.uiState.value
            val updated = current.copy(isHiddenFilter = !installed)
            if (viewModel.uiState.compareAndSet(current, updated)) break
        }
    }
}
