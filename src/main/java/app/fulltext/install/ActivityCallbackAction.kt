/*
 * Runs a callback picked by kind: 0 and 1 do nothing, 2 unchecks the full-text filter, any other
 * kind updates UI state.
 */
package app.fulltext.install

import kotlinx.coroutines.flow.update

class ActivityCallbackAction(
    private val activity: BaseItemListActivity,
    private val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> activity.filterFulltext.setChecked(false)
        else -> activity.viewModel.uiState.update { it.copy(filterFulltext = NoOpValue) }
    }
}
