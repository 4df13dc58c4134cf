/*
 * Shows the added-to-watch-later string as a toast, switching to the main thread first, or running
 * at once if already on it.
 */
package app.detail

import com.sylerel.medical.app.R
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowStatusLambda {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main.immediate) {
            val msg = AppUtils.getAppContext()
                .resources
                .getString(R.string.added_to_watch_later)
            AppUtils.showToast(msg)
        }
    }

}
