package app.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ViewEventHandler(
    private val sheet: PreviewLinkSheet,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // kind decides how value is cast, and a value of another type throws ClassCastException.
        // Kind 2 and every other value both forward the view to onLinkClick.
        when (kind) {
            0 -> {
                val error = value as Throwable
                // Launched in the sheet's lifecycle scope, so the work is cancelled when that
                // lifecycle ends.
                sheet.lifecycleScope.launch {
                    ShowErrorSuspendLambda(error).invoke()
                }
            }
            1 -> {
                val state = value as DetailUiState
                sheet.lifecycleScope.launch {
                    BindPreviewSuspendLambda(sheet, state).invoke()
                }
            }
            2 -> {
                sheet.onLinkClick(value as View)
            }
            else -> {
                sheet.onLinkClick(value as View)
            }
        }
    }
}
