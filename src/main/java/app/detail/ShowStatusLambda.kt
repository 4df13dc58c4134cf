package app.detail

import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowStatusLambda {

    suspend operator fun invoke() {
        // Switches to the main thread so any caller can show the toast.
        withContext(Dispatchers.Main.immediate) {
            val msg = AppUtils.getAppContext()
                .resources
                .getString(2131886541)
            AppUtils.showToast(msg)
        }
    }

}
