package app.fulltext.install

import android.widget.Toast

/**
 * Click handlers that forward to the view model, or shows a message as a long toast.
 */
class FragmentLambda(
    private val kind: Int,
    private val fragment: BaseItemListActivity
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> fragment.viewModel.reloadData()
            1 -> fragment.viewModel.reloadData()
                else -> {
                    // Kinds 0 and 1 ignore p1; other kinds need a String, or the cast throws
                    // ClassCastException.
                    val msg = p1 as String
                    Toast.makeText(fragment, msg, Toast.LENGTH_LONG).show()
                }
        }
    }
}
