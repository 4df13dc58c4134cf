/*
 * Function object that shows a message string as a long toast on the stored activity; every value
 * of kind reaches the same toast call.
 */
package app.fulltext.install

import android.widget.Toast
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Shows the given message as a long toast.
 */
class ActivityToastLambda(
    private val kind: Int,
    private val activity: ItemsListActivity
) : (String) -> Unit {

    override fun invoke(msg: String) {
        when (kind) {
            0 -> Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                else -> Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        }
    }
}
