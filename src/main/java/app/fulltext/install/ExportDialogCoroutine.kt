/*
 * Maps the activity's selected menu item id to an export type and shows the export/import picker
 * with that type and a DetailViewModel listener.
 */
package app.fulltext.install

import app.detail.DetailViewModel
import app.document.DocumentPickerFragment
import app.dravetor.ExportType

/**
 * Opens the export/import dialog for the list type selected in the activity.
 */
internal class ExportDialogCoroutine(
    private val fragment: BaseItemListActivity
) {
    operator fun invoke() {
        // Only ids 1 and 100 are matched; for example, id 5 or any unknown id falls back to
        // HISTORY.
        val exportType = when (fragment.selectedMenuItemId) {
            1L -> ExportType.FAVORITES
            100L -> ExportType.WATCH_LATER
            else -> ExportType.HISTORY
        }
        DocumentPickerFragment().apply {
            this.exportType = exportType
            this.listener = DetailViewModel(fragment)
            show(fragment.supportFragmentManager, "ExportImportDialogFragment")
        }
    }
}
