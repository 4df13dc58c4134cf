/*
 * Calls the activity's showLoading from a suspend lambda, adding nothing else.
 */
package app.detail

class ShowLoadingSuspendLambda(
    private val activity: BaseDetailActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.showLoading()
    }
}
