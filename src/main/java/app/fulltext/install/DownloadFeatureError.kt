package app.fulltext.install

import androidx.appcompat.app.AlertDialog

/**
 * Holds message text already resolved from the error code, not the code.
 */
data class DownloadFeatureError(
    val message: String
) : FeatureErrorBase() {
    /** Shows the error; its button starts the download again. */
    fun actionOnClick(title: String, ok: String, activity: BaseItemListActivity) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(ok, DeleteRecordsDialogListener(activity, 1)).show()
    }
}
