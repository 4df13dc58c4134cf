package app.fulltext.install

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/** Dialog that lets the user choose between the online and the offline scanner. */
object ScanChoiceDialog {

    /**
     * Tracks the dialog being opened, then builds and shows it. The positive button runs
     * [onClickOnline], the negative button runs [onClickOffline].
     */
    @JvmStatic
    fun show(activity: Activity, onClickOnline: ActivityCallbackAction, onClickOffline: ActivityCallbackAction) {
        // Tracking runs before the dialog is built, so every open is counted, whichever button is
        // pressed.
        TrackerUtils.showSelectScanDialog()

        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.code_could_be_read_with_one_of_options)
            .setTitle(R.string.choice_option)

        // Positive maps to the online scanner and negative to the offline one; swapping them swaps
        // which callback runs.
        builder.setPositiveButton(R.string.online_scanner) { _, _ ->
            onClickOnline()
        }
        builder.setNegativeButton(R.string.offline_scanner) { _, _ ->
            onClickOffline()
        }

        // Dismissing without pressing a button runs neither callback.
        builder.create().show()
    }
}
