/*
 * Tests the main screen's search: name search with its tracked log events, and the system search
 * intent delivered to the running activity. It also covers installing the full-text database from
 * its chip, highlighted snippets, the quota that locks full-text search behind a rewarded offer,
 * and a retry after the install confirmation was declined. startSearching opens the search field,
 * type sets a query and waits for loader 0 to start and finish, and titles reads the attached
 * rows. Results are checked against the views, the view model's uiState.filterFulltext and
 * messages logged under the "Tracker" tag.
 */
package app.fulltext.install

import android.app.SearchManager
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun setUp() = AppRun.freshProcess()


    /** Opens the search field from the toolbar, as a tap on the search icon does. */
    private fun startSearching(): ItemsListActivity {
        val (main, _) = AppRun.start()
        main.findViewById<View>(R.id.action_search).performClick()
        AppRun.waitFor(done = { true })
        return main
    }

    /** Types [text] and waits out the debounce and the list's reload. */
    private fun type(main: BaseItemListActivity, text: String) {
        // With submit false the query takes the text-change path, which is why the debounce is
        // waited out.
        main.searchView!!.setQuery(text, false)
        ListsScreen.settle(400)
        // Waits first for the new query and a started loader 0 and only then for no running
        // loaders, so a loader that finished earlier is not taken for the new result.
        AppRun.waitFor { main.searchQuery == text && main.supportLoaderManager.getLoader<Any>(0)?.isStarted == true }
        AppRun.waitFor { !main.supportLoaderManager.hasRunningLoaders() }
    }

    /**
     * Reads only the attached children, so rows scrolled out of view are not included.
     */
    private fun titles(main: BaseItemListActivity) = (0 until main.recyclerView!!.childCount)
        .map { main.recyclerView!!.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    /**
     * Returns the messages logged under that tag, such as "search en, asp".
     */
    private fun tracked() = ShadowLog.getLogsForTag("Tracker").map { it.msg }

    /** Taps the full-text chip and waits until its database is installed and the chip is on. */
    private fun installFulltext(main: BaseItemListActivity): Set<String> {
        val chipTexts = mutableSetOf<String>()
        // Records every text the chip shows, so the passing download-progress text can still be
        // checked after it has been replaced.
        main.filterFulltext.doAfterTextChanged { chipTexts += it.toString() }
        main.filterFulltext.performClick()
        AppRun.waitFor {
            ListsScreen.settle(50)
            // Ends on either ActiveState or NotInstalledState, so the wait also ends when
            // full-text search is locked; each caller checks which state it got.
            main.viewModel.uiState.value.filterFulltext.let { it is ActiveState || it is NotInstalledState }
        }
        return chipTexts
    }

    @Test
    fun nameFragmentListsMatchingTitlesAndNoMatchIsAnEmptySearch() {
        val main = startSearching()
        assertEquals(View.VISIBLE, main.filterScrollView.visibility)
        type(main, "asp")
        assertEquals(listOf("Aspirin"), titles(main))
        assertTrue(tracked().contains("search en, asp"))

        type(main, "qqq")
        assertEquals(0, main.adapter!!.itemCount)
        assertTrue(tracked().contains("search_empty en, qqq"))

        // The system's search intent comes back to the running list (singleTop).
        val search = Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "mig")
        // onNewIntent is not public on the activity, so it is called through reflection.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onNewIntent", ClassParameter.from(Intent::class.java, search))
        ListsScreen.settle(100)
        AppRun.waitFor { !main.supportLoaderManager.hasRunningLoaders() && titles(main) == listOf("Migraine") }
        assertEquals("mig", main.searchView!!.query.toString())
    }

    @Test
    fun fulltextInstalledFromTheChipFindsArticleWordsHighlighted() {
        val main = startSearching()
        val chipTexts = installFulltext(main)
        // Passing chipTexts as the message shows every text the chip had if the check fails.
        assertTrue(chipTexts.toString(), chipTexts.contains(main.getString(R.string.fulltext_search_download_progress)))
        assertTrue(main.filterFulltext.isChecked)

        type(main, "nitroglycerin")
        assertEquals(listOf("Angina pectoris"), titles(main))
        val snippet = main.recyclerView!!.getChildAt(0).findViewById<TextView>(R.id.subtitle).text as Spanned
        // Exactly one colored span is expected, covering the searched word in the snippet.
        val marked = snippet.getSpans(0, snippet.length, ForegroundColorSpan::class.java)
            .map { snippet.substring(snippet.getSpanStart(it), snippet.getSpanEnd(it)) }
        assertEquals(listOf("nitroglycerin"), marked)

        type(main, "zzzz")
        assertEquals(0, main.adapter!!.itemCount)
        assertTrue(tracked().contains("search_empty en, zzzz"))
    }

    @Test
    fun spentQuotaLocksFulltextBehindTheRewardedOffer() {
        // Sets the remaining full-text quota to 1 before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("purchases", 0).edit().putInt("count_fulltext_search", 1).commit()
        val main = startSearching()
        installFulltext(main)
        type(main, "rest")
        // The first search spends the last unit, yet full-text search stays active until the next
        // one.
        assertEquals(0, PreferencesHelper.countFulltextSearch)
        assertTrue(main.viewModel.uiState.value.filterFulltext is ActiveState)
        // Each focus on the search field spends one search; past zero full-text search locks.
        main.searchView!!.clearFocus()
        main.searchView!!.requestFocus()
        type(main, "chest")
        assertTrue(main.viewModel.uiState.value.filterFulltext is NotInstalledState)

        // The lock offers the rewarded ad at once; the reward turns full-text search on again.
        ListsScreen.settle(100)
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(offer.isShowing)
        assertFalse(PreferencesHelper.isFulltextSearchActive())
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitFor { ListsScreen.settle(50); main.viewModel.uiState.value.filterFulltext is ActiveState }
        assertTrue(PreferencesHelper.isFulltextSearchActive())
        assertTrue(main.filterFulltext.isChecked)
    }

    @Test
    fun cancelledInstallShowsTheErrorAndItsDialogRetries() {
        val main = startSearching()
        // The Play Store's confirmation was declined.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onActivityResult", ClassParameter.from(Int::class.java, main.activityRequestCode),
            ClassParameter.from(Int::class.java, 0), ClassParameter.from(Intent::class.java, null))
        ListsScreen.settle(100)
        assertEquals(main.getString(R.string.fulltext_search_fulltext_download_error), main.filterFulltext.text.toString())
        main.filterFulltext.performClick()
        ListsScreen.settle(100)
        // Tapping the chip in its error state opens a dialog that shows the cancel message; its
        // positive button starts the install again.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.action_canceled), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitFor { ListsScreen.settle(50); main.viewModel.uiState.value.filterFulltext is ActiveState }
    }
}
