/*
 * Feeds DeepLinkActivity view intents for several link paths and checks which screen each one
 * starts; the link screen finishes right away in every case. Sales links go straight to the
 * premium screen. Home, translate and unknown paths go through the launcher. The translate case is
 * followed through AppRun.start to the detail screen it opens.
 */
package com.sylerel.medical.app.ui.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** Opens [link] as the browser hands it over; returns what the link screen starts. */
    private fun open(link: String): Intent {
        // Idling runs any posted work before the finish state and the started intent are checked.
        val screen = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().isFinishing)
        return shadowOf(screen.get()).nextStartedActivity
    }

    @Test
    fun salesLinkOpensPremiumWithItsSaleAndHomeLinkOpensTheMainScreen() {
        val sale = open("https://links.example/sales/spring50")
        assertEquals(PremiumBayActivity::class.java.name, sale.component!!.className)
        // The last path segment, spring50, becomes the premium screen's saleid.
        assertEquals("spring50", Robolectric.buildActivity(PremiumBayActivity::class.java, sale).setup().get().saleid)

        val home = open("https://links.example/home")
        assertEquals(FirstPrepare::class.java.name, home.component!!.className)
        val (main, _) = AppRun.start(home)
        assertTrue(AppRun.visibleTexts(main.window.decorView).contains("Aspirin"))
    }

    @Test
    fun translateLinkOpensItsDecodedPageInItsLanguageAndUnknownPathsGoHome() {
        // The page part is percent-encoded. The detail intent's url extra must carry it decoded,
        // and the language segment de must end up in StaticData.lang once the start has run.
        val page = open("https://links.example/translate/de/x-data%3A%2F%2FAspirin%3Fa%3D1")
        assertEquals(FirstPrepare::class.java.name, page.component!!.className)
        val (main, _) = AppRun.start(page)
        assertEquals("de", StaticData.lang)
        // The detail screen is started from the main screen, not from the link screen or the
        // launcher.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("x-data://Aspirin?a=1", detail.getStringExtra("url"))

        val unknown = open("https://links.example/nothing/here")
        assertEquals(FirstPrepare::class.java.name, unknown.component!!.className)
        // An unknown path reaches the launcher carrying no extras at all.
        assertNull(unknown.extras)
    }
}
