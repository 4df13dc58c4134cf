/*
 * Click handler for search filters: type 0 toggles the name filter, 1 runs
 * resetEmptyCategoryAction in the activity's lifecycleScope, and any other type sets the fulltext
 * filter to IdleState.
 */
package app.fulltext.install

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ScreenClickListener(private val activity: BaseItemListActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.viewModel.clearSearchByName()
            1 -> activity.lifecycleScope.launch { resetEmptyCategoryAction(activity) }
            else -> activity.viewModel.uiState.update { it.copy(filterFulltext = IdleState) }
        }
    }
}
