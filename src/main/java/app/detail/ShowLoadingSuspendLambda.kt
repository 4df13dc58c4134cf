package app.detail

class ShowLoadingSuspendLambda(
    private val viewModel: PreviewFragment,
) : suspend () -> Unit {
    /**
     * The interstitial path calls this inside a Main.immediate context.
     */
    override suspend fun invoke() {
        viewModel.showLoading()
    }
}
