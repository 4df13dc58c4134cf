/*
 * A single-argument callback that shows a long toast, where type selects how the argument is read.
 * Type 0 casts it to Throwable and shows the formatted error string from a coroutine. Any other
 * type casts it to String and shows it directly.
 */
package app.detail

import com.sylerel.medical.app.R
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToastCallback(private val target: BaseDetailActivity, private val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.type) {
            0 ->
            {
                val throwable = p1 as Throwable
                // Because the coroutine is tied to the activity's lifecycle, it is cancelled and
                // no toast appears if the activity is destroyed first.
                val lifecycleScope = target.lifecycleScope
                // Builds the error text and shows it on the main thread.
                lifecycleScope.launch {
                    val errorMessage = AppUtils.getAppContext()
                        .resources
                        .getString(R.string.error_message, throwable.message ?: "Unknown error")
                    withContext(Dispatchers.Main.immediate) {
                        Toast.makeText(
                            AppUtils.getAppContext(),
                            errorMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else -> {
                Toast.makeText(target, p1 as String, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }
}
