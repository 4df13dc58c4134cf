package app.detail

/**
 * Collects the state's events into a [FlowEmitter]; never returns normally.
 */
suspend fun CollectStateCoroutine(activity: BaseDetailActivity) {
    // Throws ClassCastException unless the current UI state is an ArticleState.
    val state = activity.uiState.value as ArticleState
    val events = state.events
    events.collect(FlowEmitter(activity, 0))
}
