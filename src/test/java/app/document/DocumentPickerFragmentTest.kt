/*
 * Robolectric test of a list's export/import screen, reached through the rewarded offer. It feeds
 * picker results to the import and export buttons and reads the screen's message after each, then
 * checks that a rejected import left the list and the favourites unchanged.
 */
package app.document

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import app.data.HistoryContract
import app.fulltext.install.ListsScreen.expectRows
import app.fulltext.install.ListsScreen.exportMessage
import app.fulltext.install.ListsScreen.menuThroughRewardedOffer
import app.fulltext.install.ListsScreen.openList
import app.fulltext.install.ListsScreen.pick
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentPickerFragmentTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** A cancelled pick does nothing, a pick without a file says so, and another list's file is refused. */
    @Test
    fun importTakesOnlyAFileExportedFromTheSameList() {
        val (main, _) = AppRun.start()
        // One history entry, id 3, is the row the final check expects to find.
        main.contentResolver.insert(ContentUris.withAppendedId(HistoryContract.CONTENT_URI, 3), ContentValues())
        openList(main, 2L)
        menuThroughRewardedOffer(main, R.id.action_export_import)
        pick(main, R.id.import_button, Activity.RESULT_CANCELED, null)
        // Cancelling leaves the message empty.
        assertEquals("", exportMessage(main))
        pick(main, R.id.import_button, Activity.RESULT_OK, Intent())
        assertEquals(main.getString(R.string.import_no_file), exportMessage(main))
        pick(main, R.id.export_button, Activity.RESULT_OK, Intent())
        assertEquals(main.getString(R.string.export_no_file), exportMessage(main))

        // The file holds only FAVORITES, so the import fails with the JSON message for the missing
        // HISTORY key.
        val favorites = File(main.cacheDir, "favorites.json").apply { writeText("""{"FAVORITES":[["4"]]}""") }
        pick(main, R.id.import_button, Activity.RESULT_OK, Intent().setData(Uri.fromFile(favorites)))
        AppRun.waitFor { exportMessage(main).isNotEmpty() }
        assertEquals("No value for HISTORY", exportMessage(main))
        expectRows(main, listOf("Asthma"))
        // Item 4 in the file was not marked as a favourite either: no dictionary row has
        // is_favorites above 0.
        assertEquals(0, RepoItems.getDb().database!!.query("select * from dictionary where is_favorites > 0").use { it.count })
    }
}
