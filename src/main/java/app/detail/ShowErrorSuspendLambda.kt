package app.detail

import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowErrorSuspendLambda(
    private val error: Throwable,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val message = AppUtils.getAppContext().resources.getString(2131886542, error.message ?: "Unknown error")
        // A null error message falls back to fixed text, and only the display step runs on the
        // main thread.
        withContext(Dispatchers.Main.immediate) {
            ShowToastLambda(message).invoke()
        }
    }
}
