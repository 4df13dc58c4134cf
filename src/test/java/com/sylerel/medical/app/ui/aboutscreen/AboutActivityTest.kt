/*
 * Opens the About screen from the main screen's drawer and checks what it shows and what each
 * button starts. clickDrawerItem calls the drawer's click listener directly with the item found by
 * identifier, in place of a touch. Each tap idles the main looper and then reads the next started
 * activity. Pages that open in a dialog are read from the WebView's last loaded URL.
 */
package com.sylerel.medical.app.ui.aboutscreen

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Clicks the drawer entry with [key], as a tap on it does. */
fun ItemsListActivity.clickDrawerItem(key: Long) {
    // The listener gets no view, only the item and its adapter position. The call throws if the
    // drawer is missing or no item has the key.
    val slider = drawerView!!
    val item = slider.itemAdapter.adapterItems.first { it.identifier == key }
    slider.onDrawerItemClickListener!!.invoke(null, item, slider.itemAdapter.getAdapterPosition(item))
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutActivityTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    @Test
    fun drawerOpensAboutWithNameAndVersionAndEachButtonStartsItsAction() {
        val (main, _) = AppRun.start()
        // The entry with identifier 4 must start AboutActivity, as the next assertion checks.
        main.clickDrawerItem(4L)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, opened.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, opened).setup().get()
        AppRun.screenshot(about, File("target/about-screen.png"))
        val texts = AppRun.visibleTexts(about.window.decorView)
        // Passing the text list as the message shows every visible text when the check fails.
        assertTrue(texts.toString(), texts.contains("Medical Reference") && texts.contains("Version 2.1.41.170"))

        fun tap(id: Int): Intent? {
            about.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(about).nextStartedActivity
        }
        fun shownPage(): String? {
            // Reads the newest dialog's content view, whose first child must be a WebView.
            val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
            return shadowOf(content.getChildAt(0) as WebView).lastLoadedUrl
        }

        // The mail intent arrives wrapped in another intent under EXTRA_INTENT, so the inner one
        // is unwrapped before its action, data and subject are checked.
        val mail = tap(R.id.sendEmailTextView)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@sylerel.example", mail.dataString)
        assertEquals("Medical Reference feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // The privacy and licenses buttons start no activity. They load bundled asset pages in a
        // dialog, so the check reads the loaded page instead of an intent.
        tap(R.id.imageViewPrivate)
        assertEquals("file:///android_asset/privacy.html", shownPage())
        tap(R.id.gitHubImageView)
        assertEquals("file:///android_asset/open_source_licenses.html", shownPage())

        val share = tap(R.id.shareImageView)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://links.example/"))

        // The rate button starts a VIEW intent directly, without a wrapping intent.
        val store = tap(R.id.rateImageView)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.sylerel.medical.app", store.dataString)
    }
}
