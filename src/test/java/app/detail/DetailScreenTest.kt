/*
 * Robolectric tests of the article screen, each starting from a fresh process. A title tap in the
 * main list starts DetailActivity, which the helpers build from the started intent and hold until
 * its WebView has HTML. Links are then fed straight to the WebView client, and the results are
 * read from the HTML, the preview sheet, the WebViews in shown dialogs, the gallery and the
 * history provider.
 */
package app.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.appbar.MaterialToolbar
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import contract.HistoryUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = AppRun.freshProcess()

    /** Waits for the screen that [screen] starts; [screen] then pauses, as under the new one. */
    private fun nextScreen(screen: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call yields a screen start
        // not yet taken; polling covers starts that happen after the tap returns.
        AppRun.waitFor { next = app.nextStartedActivity; next != null }
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen)
        return next!!
    }

    private fun webView(detail: FragmentActivity) =
        (detail.supportFragmentManager.findFragmentById(R.id.detail_fragment_container) as DetailFragment).m_webView

    /**
     * Null until the fragment's first loadDataWithBaseURL, which is why show waits before anyone
     * reads it.
     */
    private fun article(detail: DetailActivity): String = shadowOf(webView(detail)).lastLoadDataWithBaseURL.data

    private fun show(intent: Intent): DetailActivity {
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        // setup runs the activity from create through resume and makes it visible, so the
        // fragment's views exist.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        AppRun.waitFor { shadowOf(webView(detail)).lastLoadDataWithBaseURL != null }
        return detail
    }

    /** From the start, taps the title [name] in the main list and returns its article screen. */
    private fun openArticle(name: String): DetailActivity {
        val (main, _) = AppRun.start()
        var view = AppRun.find(main.window.decorView, name)!!
        // The matched view may be text inside the row; climbing the parents reaches the nearest
        // view with a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        return show(nextScreen(main))
    }

    /** Taps the link [url] in the article; returns its preview sheet once it shows the link's info. */
    private fun preview(detail: DetailActivity, url: String): PreviewLinkSheet {
        val web = webView(detail)
        // Calls the client as the WebView would for a tapped link, without any page navigation.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        var sheet: PreviewLinkSheet? = null
        AppRun.waitFor {
            sheet = detail.supportFragmentManager.findFragmentByTag("PreviewLinkModalBottomSheet") as PreviewLinkSheet?
            sheet?.view != null && sheet!!.textDefinition.text.isNotEmpty()
        }
        // Moves the clock past the link limit, so the sheet's open button, clicked next in the
        // tests, is not held back by it.
        readAWhile()
        return sheet!!
    }

    /** Time passes (the clock starts near 0 here; links open at most once in 3 s). */
    private fun readAWhile() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    /** The pages shown by the in-app browser. */
    private fun browserPages(): List<String> = ShadowDialog.getShownDialogs().mapNotNull {
        (it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? WebView)?.let { web -> shadowOf(web).lastLoadedUrl }
    }

    /**
     * Reads column 1 of every history row in cursor order; use closes the cursor, and a null
     * cursor fails at the !! assertion.
     */
    private fun history(): List<String> =
        RuntimeEnvironment.getApplication().contentResolver.query(HistoryUri.uri, null, null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList() }

    @Test
    fun titleOpensItsArticleAndEntersHistory() {
        val detail = openArticle("Angina pectoris")
        assertTrue(article(detail).contains("eases with rest or nitroglycerin"))
        AppRun.waitFor { detail.findViewById<TextView>(R.id.detail_title).text.toString() == "Angina pectoris" }
        // no gallery entries: no way to the gallery
        assertNull(detail.findViewById<MaterialToolbar>(R.id.detail_toolbar).menu.findItem(2))
        // History is written after the screen opens, so it is polled; the opened title must be the
        // only entry.
        AppRun.waitFor { history() == listOf("Angina pectoris") }
    }

    @Test
    fun linkOpensPreviewSheetWhoseButtonOpensThePage() {
        val detail = openArticle("Angina pectoris")
        // A host-and-path x-data link names an outside resource, unlike the bare-name link in the
        // article test.
        val sheet = preview(detail, "x-data://en.dbpedia.org/resource/Atherosclerosis")
        assertTrue(sheet.textDefinition.text.startsWith("Atherosclerosis is the build-up"))
        assertEquals("Open link", sheet.buttonOpen.text.toString())
        sheet.buttonOpen.performClick()
        AppRun.waitFor { browserPages().isNotEmpty() }
        assertEquals(listOf("https://en.wikipedia.org/wiki/Atherosclerosis"), browserPages())
    }

    /** A link of type article opens that article, found by its name. */
    @Test
    fun articleLinkOpensTheLinkedArticle() {
        val detail = openArticle("Aspirin")
        val sheet = preview(detail, "x-data://Stroke")
        assertEquals("Open article", sheet.buttonOpen.text.toString())
        sheet.buttonOpen.performClick()
        val stroke = show(nextScreen(detail))
        assertTrue(article(stroke).contains("clot-dissolving treatment"))
    }

    /** `fun:open_video/<id>` links open the video without a preview; malformed ones open nothing. */
    @Test
    fun videoLinksOpenTheVideo() {
        val detail = openArticle("Asthma")
        // No preview call has moved the clock yet, so this wait is what lets the first link pass
        // the limit.
        readAWhile()
        val web = webView(detail)
        // The malformed link goes first: had it opened a page, the limit would hold back the valid
        // one and the page list below would differ.
        for (url in listOf("fun:open_video/a/b", "fun:open_video/cPR7kcT2Bzw"))
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        AppRun.waitFor { browserPages().isNotEmpty() }
        assertEquals(listOf("https://www.youtube.com/watch?v=cPR7kcT2Bzw"), browserPages())
    }

    @Test
    fun itemWithGalleryEntriesOpensTheGallery() {
        val detail = openArticle("Asthma")
        // the entry's picture is shown under the text too
        assertTrue(article(detail).contains("<img src=\"https://images.example/buckets0/inhaler.jpg\""))
        val toolbar = detail.findViewById<MaterialToolbar>(R.id.detail_toolbar)
        // The gallery item appears in the toolbar menu only after the entries load, so it is
        // polled before use.
        AppRun.waitFor { toolbar.menu.findItem(2) != null }
        toolbar.menu.performIdentifierAction(2, 0)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, nextScreen(detail)).setup().get()
        val list = gallery.findViewById<ViewGroup>(R.id.gallery_list)
        AppRun.waitFor { list.childCount == 1 }
        assertEquals("Asthma", gallery.findViewById<TextView>(R.id.gallery_title).text.toString())
        list.getChildAt(0).performClick()
        // Checked with no wait: the tap has opened the video's page by the time performClick
        // returns.
        assertEquals(listOf("https://www.youtube.com/watch?v=cPR7kcT2Bzw"), browserPages())
    }
}
