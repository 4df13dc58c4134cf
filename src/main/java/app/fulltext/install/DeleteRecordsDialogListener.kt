/*
 * Dialog button handler for an item-list screen, with behaviour chosen by type: 0 closes the
 * dialog and the activity, 1 asks the view model to reload data, 2 empties the history table and
 * any other type empties the watchLater table. The deleting types open the installer database
 * first and then hand the list adapter a new Cursor2.
 */
package app.fulltext.install

import android.content.DialogInterface
import app.dravetor.Cursor2
import app.dravetor.DbInstaller
import app.util.AppUtils.Companion.getApp
import app.util.AppUtils.Companion.getErrorMessage
import app.util.AppUtils.Companion.showToast

class DeleteRecordsDialogListener(private val activity: BaseItemListActivity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(type) {
            0 -> {
                dialog.cancel()
                activity.finish()
            }
            1 -> activity.viewModel.reloadData()
            2 -> {
                try {
                    val installer = getApp().dbProvider.get() as DbInstaller
                    installer.openDatabase()
                    // The table name is formatted in, giving for example delete from  history;
                    // with no where clause, every row is removed.
                    var queryWithLimits = "delete from  %s"
                    val historyTable = "history"
                    queryWithLimits = String.format(queryWithLimits, historyTable)
                    installer.database!!.execSQL(queryWithLimits)
                    activity.adapter!!.swapCursor(Cursor2(null, null))
                } catch (e: Exception) {
                    showToast(e.getErrorMessage())
                }
                dialog.dismiss()
            }
            else -> {
                try {
                    val installer = getApp().dbProvider.get() as DbInstaller
                    installer.openDatabase()
                    var queryWithLimits = "delete from  %s"
                    val watchLaterTable = "watchLater"
                    queryWithLimits = String.format(queryWithLimits, watchLaterTable)
                    installer.database!!.execSQL(queryWithLimits)
                    activity.adapter!!.swapCursor(Cursor2(null, null))
                } catch (e: Exception) {
                    showToast(e.getErrorMessage())
                }
                dialog.dismiss()
            }
        }
    }
}
