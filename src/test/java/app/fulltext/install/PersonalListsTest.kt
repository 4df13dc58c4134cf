/*
 * Exercises the three personal lists reached with openList: the rows each test expects show that
 * ids 1, 2 and 100 open favorites, history and watch later. It covers starring titles, reading
 * articles, adding a link from an article's preview sheet, and clearing lists behind a rewarded
 * offer or a plain confirmation. It also exports each list to a JSON file and imports it back.
 * Each test seeds data through the screen, the content resolver or RepoItems, opens a list and
 * checks the visible rows with expectRows from ListsScreen.
 */
package app.fulltext.install

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import app.data.HistoryContract
import app.detail.DetailFragment
import app.detail.PreviewLinkSheet
import app.fulltext.install.ListsScreen.expectRows
import app.fulltext.install.ListsScreen.exportMessage
import app.fulltext.install.ListsScreen.holders
import app.fulltext.install.ListsScreen.menu
import app.fulltext.install.ListsScreen.menuThroughRewardedOffer
import app.fulltext.install.ListsScreen.openArticle
import app.fulltext.install.ListsScreen.openList
import app.fulltext.install.ListsScreen.pick
import app.fulltext.install.ListsScreen.pressLatestDialog
import app.fulltext.install.ListsScreen.settle
import app.fulltext.install.ListsScreen.title
import app.ui.LinkViewHolder
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonalListsTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /**
     * Counts history rows in the table itself, apart from what the list shows; count(*) always
     * yields one row, so moveToFirst has a row to read.
     */
    private fun historyCount() = RepoItems.getDb().database!!.query("select count(*) from history")
        .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun starredTitlesAreListedUnderFavorites() {
        val (main, _) = AppRun.start()
        // The star icon toggles, and the toast tells whether the title was added or removed.
        title(main, "Aspirin").iconView.performClick()
        assertEquals(main.getString(R.string.add_to_favorites), ShadowToast.getTextOfLatestToast())
        title(main, "Asthma").iconView.performClick()
        openList(main, 1L)
        expectRows(main, listOf("Aspirin", "Asthma"))
        title(main, "Aspirin").iconView.performClick()
        assertEquals(main.getString(R.string.remove_from_favorites), ShadowToast.getTextOfLatestToast())
        openList(main, 1L)
        expectRows(main, listOf("Asthma"))
    }

    /** The latest reading comes first, and a title read twice is listed once. */
    @Test
    fun openedTitlesAreListedUnderHistoryUntilClearedAfterTheRewardedOffer() {
        val (main, _) = AppRun.start()
        // withIndex gives 0, 1 and 2, so the table must hold three rows after the third opening
        // even though the list shows Aspirin only once. Each write is awaited before the next tap.
        for ((count, name) in listOf("Aspirin", "Asthma", "Aspirin").withIndex()) {
            openArticle(main, name)
            AppRun.waitFor { historyCount() == count + 1 }
            settle()
        }
        openList(main, 2L)
        expectRows(main, listOf("Aspirin", "Asthma"))
        // The first dialog is the rewarded offer; the following pressLatestDialog answers the
        // clearing confirmation.
        menuThroughRewardedOffer(main, R.id.action_clear_history)
        pressLatestDialog()
        expectRows(main, emptyList())
        assertEquals(0, historyCount())
    }

    /** Premium unlocks the clearing without the offer; cancelling the confirmation keeps the history. */
    @Test
    fun withPremiumClearHistoryOnlyAsksToConfirm() {
        val (main, _) = AppRun.start()
        // Premium is saved after the screen has started; the menu tap below is expected to see it
        // anyway.
        PreferencesHelper.savePurchase(main, PreferencesHelper.Purchase.DISABLE_ADS, true)
        // Appending id 3 to the content URI with empty values writes one history row, the one
        // expected later as Asthma.
        main.contentResolver.insert(ContentUris.withAppendedId(HistoryContract.CONTENT_URI, 3), ContentValues())
        openList(main, 2L)
        menu(main, R.id.action_clear_history)
        // The negative button cancels the clearing, so the single row stays.
        pressLatestDialog(DialogInterface.BUTTON_NEGATIVE)
        expectRows(main, listOf("Asthma"))
        menu(main, R.id.action_clear_history)
        pressLatestDialog()
        expectRows(main, emptyList())
    }

    @Test
    fun watchLaterEntriesAreAddedFromThePreviewSheetAndDeletedFromTheList() {
        val (main, _) = AppRun.start()
        val article = openArticle(main, "Angina pectoris")
        settle()
        val web = article.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().first().m_webView
        // Hands a link URL to the WebView's client as if it had been tapped in the article, which
        // is what brings up the preview sheet.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "x-data://en.dbpedia.org/resource/Atherosclerosis")
        var sheet: PreviewLinkSheet? = null
        AppRun.waitFor {
            settle(200)
            sheet = article.supportFragmentManager.findFragmentByTag("PreviewLinkModalBottomSheet") as PreviewLinkSheet?
            sheet?.view != null && sheet!!.textDefinition.text.isNotEmpty()
        }
        // Clearing earlier toasts makes the wait below end on the toast that this click produces.
        ShadowToast.reset()
        sheet!!.requireView().findViewById<View>(R.id.preview_watch_later).performClick()
        // The entry is written on an IO thread; its toast tells that it is in.
        AppRun.waitFor { settle(200); ShadowToast.getTextOfLatestToast() != null }
        openList(main, 100L)
        expectRows(main, listOf("Atherosclerosis"))
        // The nav_header_recents view inside a watch-later row is the control that deletes that
        // entry.
        holders(main).filterIsInstance<LinkViewHolder>().first().itemView.findViewById<View>(R.id.nav_header_recents).performClick()
        expectRows(main, emptyList())
    }

    /** Each list's file (favorites, history, watch later) refills that list after it was emptied. */
    @Test
    fun exportedListsImportedAfterClearingBringTheEntriesBack() {
        val (main, _) = AppRun.start()
        // Seeds one entry per list: a starred Aspirin, a history row with id 3 and a watch-later
        // link.
        title(main, "Aspirin").iconView.performClick()
        main.contentResolver.insert(ContentUris.withAppendedId(HistoryContract.CONTENT_URI, 3), ContentValues())
        RepoItems.addWatchLaterByLink("x-data://en.dbpedia.org/resource/Insulin")
        for ((id, name) in listOf(1L to "Aspirin", 2L to "Asthma", 100L to "Insulin")) {
            openList(main, id)
            expectRows(main, listOf(name))
            // Only the first round passes through the rewarded offer; the later rounds expect the
            // export menu to open directly.
            if (id == 1L) menuThroughRewardedOffer(main, R.id.action_export_import) else menu(main, R.id.action_export_import)
            // Each list gets its own file in the cache directory, for example 100.json for watch
            // later.
            val file = Uri.fromFile(File(main.cacheDir, "$id.json"))
            pick(main, R.id.export_button, Activity.RESULT_OK, Intent().setData(file))
            // The export is finished when the dialog reports one entry.
            AppRun.waitFor { exportMessage(main) == main.getString(R.string.export_import_done, 1) }
            pressLatestDialog(DialogInterface.BUTTON_NEGATIVE)
            // Each list is emptied its own way: unstarring the title, clearing history after the
            // offer, or clearing watch later with only a confirmation.
            when (id) {
                1L -> title(main, name).iconView.performClick().also { openList(main, 1L) }
                2L -> menuThroughRewardedOffer(main, R.id.action_clear_history).also { pressLatestDialog() }
                else -> menu(main, R.id.action_clear_history).also { pressLatestDialog() }
            }
            expectRows(main, emptyList())
            menu(main, R.id.action_export_import)
            // Importing the same file must refill the emptied list with its one entry.
            pick(main, R.id.import_button, Activity.RESULT_OK, Intent().setData(file))
            expectRows(main, listOf(name))
        }
    }
}
