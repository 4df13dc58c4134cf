package app.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ViewEventHandler(
    private val viewModel: PreviewLinkSheet,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(param0: Any?): Unit {
        // kind decides how param0 is cast, and a value of another type throws ClassCastException.
        // Kind 2 and every other value both forward the view to onLinkClick.
        when (kind) {
            0 -> {
                val p0 = param0 as Throwable
                // Launched in the sheet's lifecycle scope, so the work is cancelled when that
                // lifecycle ends.
                viewModel.lifecycleScope.launch {
                    ShowErrorSuspendLambda(p0).invoke()
                }
            }
            1 -> {
                val p0 = param0 as DetailUiState
                viewModel.lifecycleScope.launch {
                    BindPreviewSuspendLambda(viewModel, p0).invoke()
                }
            }
            2 -> {
                val p0 = param0 as View
                viewModel.onLinkClick(p0)
            }
            else -> {
                val p0 = param0 as View
                viewModel.onLinkClick(p0)
            }
        }
    }
}
