package app.fulltext.install

import android.content.DialogInterface
import com.sylerel.medical.app.data.models.StaticData

/**
 * Dialog button listener that updates [StaticData], dismisses the dialog and runs [callback].
 */
class DialogConfirmListener(
    private val host: BaseItemListActivity,
    private val callback: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // StaticData is refreshed before the dialog is dismissed, and callback runs last.
        StaticData.update(host.baseContext)
        di.dismiss()
        callback()
    }
}
