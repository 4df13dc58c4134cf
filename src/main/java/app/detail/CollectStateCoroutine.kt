package app.detail

/**
 * Collects the state's events into a [FlowEmitter]; never returns normally.
 */
suspend fun CollectStateCoroutine(viewModel: PreviewFragment) {
    // Throws ClassCastException unless the current UI state is an ArticleState.
    val state = viewModel.uiState.value as ArticleState
    val events = state.events
    events.collect(FlowEmitter(viewModel, 0))
}
