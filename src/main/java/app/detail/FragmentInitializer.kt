package app.detail

internal class FragmentInitializer(private val activity: BaseDetailActivity) {

    /**
     * Suspends, so it must be called from a coroutine. It only delegates to
     * BaseDetailActivity.initialize.
     */
    suspend fun initialize() {
        BaseDetailActivity.initialize(activity)
    }
}
