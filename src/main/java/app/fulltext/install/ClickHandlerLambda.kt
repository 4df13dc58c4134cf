/*
 * One callback type serves several targets: kind picks the action, and target (and sometimes the
 * argument) is cast to the type that action needs, so a mismatched kind and target throws
 * ClassCastException. Kinds 0 to 2 return Unit, while any other kind passes p1 as an int position
 * to the adapter and returns whatever onItemClick returns.
 */
package app.fulltext.install

import androidx.lifecycle.lifecycleScope
import app.list.ListAdapterHolder
import app.premium.PremiumInfo
import app.prepare.PrepareLaunchCoroutine
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback; [kind] selects which action runs on [target].
 */
class ClickHandlerLambda(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                (target as BaseItemListActivity).viewModel.clearSearchByName()
                Unit
            }
            1 -> {
                // Premium handling is launched with launchWhenResumed, so its coroutine is
                // suspended whenever the activity is not resumed.
                val info = p1 as PremiumInfo
                (target as ItemsListActivity).lifecycleScope.launchWhenResumed {
                    PremiumApplyCoroutine(info, target).run()
                }
                Unit
            }
            // Preparation runs on the IO dispatcher inside the splash screen's lifecycle scope, so
            // it is cancelled when that scope ends.
            2 -> {
                (target as FirstPrepare).lifecycleScope.launch(Dispatchers.IO) {
                    PrepareLaunchCoroutine(target).run()
                }
                Unit
            }
                else -> {
                    (target as ListAdapterHolder).adapter.onItemClick((p1 as Number).toInt())
                }
        }
    }
}
