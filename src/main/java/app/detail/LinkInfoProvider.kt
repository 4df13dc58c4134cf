/*
 * Returns a value picked by kind: a message about one of the fragment's two link descriptions, or
 * the activity-scoped DetailViewModel.
 */
package app.detail

import androidx.lifecycle.ViewModelProvider
import app.strings.StringFormatter

internal class LinkInfoProvider(
    private val kind: Int,
    private val fragment: DetailFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 ->
                StringFormatter.concat("linkPriorityHightMedium is ",
                    fragment.linkHighMedium?.description)
            1 ->
                StringFormatter.concat("linkDownPriorityLow is ",
                    fragment.linkLow?.description)
            else -> {
                // requireActivity throws if the fragment is not attached, and the activity-scoped
                // provider gives every fragment of that activity the same view model.
                val activity = fragment.requireActivity()
                ViewModelProvider(activity).get(DetailViewModel::class.java)
            }
        }
    }
}
