package app.fulltext.install

/**
 * Feeds the view model state into the filter chips of the host.
 */
class FulltextStateObserver(private val host: BaseItemListActivity) {

    /**
     * Collects the shared state flow; never returns on its own.
     */
    suspend fun collectState() {
        // Kind 0 makes the collector draw the filter chips on this host.
        host.viewModel.exposedState.collect(FilterStateCollector(host, 0))
    }
}
