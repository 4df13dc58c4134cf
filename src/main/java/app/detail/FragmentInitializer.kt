package app.detail

internal class FragmentInitializer(private val fragment: PreviewFragment) {

    /**
     * Suspends, so it must be called from a coroutine. It only delegates to
     * PreviewFragment.initialize.
     */
    suspend fun initialize() {
        PreviewFragment.initialize(fragment)
    }
}
