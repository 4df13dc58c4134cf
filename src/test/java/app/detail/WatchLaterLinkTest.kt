/*
 * Robolectric test of the article page's read-later link: it feeds a fun:read_later URL to the
 * WebView client twice, waits for a toast each time, then checks that the watch later list holds
 * the linked page once.
 */
package app.detail

import app.fulltext.install.ListsScreen.expectRows
import app.fulltext.install.ListsScreen.openArticle
import app.fulltext.install.ListsScreen.openList
import app.fulltext.install.ListsScreen.settle
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WatchLaterLinkTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** A read-later link of the article page adds the linked page to watch later, once however often tapped. */
    @Test
    fun readLaterLinkOfTheArticleAddsItsPageToWatchLater() {
        val (main, _) = AppRun.start()
        val article = openArticle(main, "Diabetes mellitus")
        settle()
        val web = article.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().first().m_webView
        repeat(2) {
            // Clearing the toasts makes each pass wait for its own toast, not the previous one.
            ShadowToast.reset()
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "fun:read_later/en.dbpedia.org/resource/Insulin")
            AppRun.waitFor { settle(200); ShadowToast.getTextOfLatestToast() != null }
        }
        assertEquals(main.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast())
        openList(main, 100L)
        // A single Insulin row shows that the second tap added no duplicate.
        expectRows(main, listOf("Insulin"))
    }
}
