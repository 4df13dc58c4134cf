/*
 * Dialog button handler: types 0 and 1 run the given no-argument callback and then dismiss the
 * dialog, while any other type treats first as a BaseActivity, cancels the dialog and finishes
 * that activity.
 */
package app.fulltext.install

import android.content.DialogInterface
import app.base.BaseActivity

class ConnectionDialogListener(private val first: Any?, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val callback = first as () -> Unit
                callback()
                dialog.dismiss()
            }
            1 -> {
                val callback = first as () -> Unit
                callback()
                dialog.dismiss()
            }
            else -> {
                val activity = first as BaseActivity
                dialog.cancel()
                activity.finish()
            }
        }
    }
}
