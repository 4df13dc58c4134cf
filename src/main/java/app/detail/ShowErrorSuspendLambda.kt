/*
 * Formats an error message, using "Unknown error" when the throwable has none, and then switches
 * to the main dispatcher to show it as a toast.
 */
package app.detail

import com.sylerel.medical.app.R
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowErrorSuspendLambda(
    private val error: Throwable,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val message = AppUtils.getAppContext().resources.getString(R.string.error_message, error.message ?: "Unknown error")
        withContext(Dispatchers.Main.immediate) {
            ShowToastLambda(message).invoke()
        }
    }
}
