/*
 * Drives the main list screen under Robolectric and checks it against the shipped database. It
 * covers the A-to-Z title list and its letter index, drawer navigation to the personal lists and
 * other screens, the drawer with premium, the category grid toggle with back navigation, and
 * reloading after a search. Each test starts with AppRun.start and compares the adapter or visible
 * views with rows read straight from the same database through db. Waits go through AppRun.waitFor
 * and the main looper, and frames draws the window between idles so animations advance.
 */
package app.fulltext.install

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.DbInstaller
import app.util3.BillingClient
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Native graphics mode gives real drawing to the Bitmap and Canvas that frames renders into.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainListTest {
    /**
     * Runs before every test, so each one starts from AppRun.freshProcess rather than from the
     * rows an earlier test wrote.
     */
    @Before
    fun setUp() = AppRun.freshProcess()

    /**
     * A getter, so every access reads whatever database the installer holds at that moment; either
     * !! fails the test at once if there is none.
     */
    private val db get() = DbInstaller.instance!!.database!!

    /**
     * Collects the first column of each row in cursor order. The sequence ends when moveToNext
     * returns false, and use closes the cursor even if a read throws.
     */
    private fun names(sql: String): List<String> = db.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    /** The titles the list holds, in its order. */
    private fun shownTitles(main: ItemsListActivity): List<String?> {
        // Maps each dictionary _id to its Name so that adapter item ids can be turned back into
        // titles.
        val byId = db.query("select _id, Name from dictionary").use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toMap()
        }
        val adapter = main.adapter!!
        // Relies on the adapter's item ids being dictionary _id values; any id missing from the
        // table comes out as null, hence List<String?>.
        return (0 until adapter.itemCount).map { byId[adapter.getItemId(it)] }
    }

    /** Taps the row of a list that shows [text]. */
    private fun tapRow(list: View, text: String) {
        // AppRun.find may return a text view nested inside a row, so the loop climbs until the
        // RecyclerView is the direct parent and the click lands on the row's item view.
        var view = AppRun.find(list, text) ?: error("no row shows $text")
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
    }

    /** Lets time pass with the window drawn, so animations (the drawer's slide) run as on a device. */
    private fun frames(main: ItemsListActivity, ms: Long = 1000) {
        val root = main.window.decorView
        // createBitmap needs a laid-out window, because a zero width or height makes it throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // One round draws the whole window and then advances the looper by 50 ms: 1000 ms gives 20
        // rounds, and anything under 50 ms gives none.
        repeat((ms / 50).toInt()) {
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Waits until the adapter holds exactly this many items, the sign that the requested list has
     * loaded.
     */
    private fun load(main: ItemsListActivity, rows: Int) = AppRun.waitFor { main.adapter!!.itemCount == rows }

    @Test
    fun mainScreenListsTheShippedTitlesAtoZ() {
        val (main, _) = AppRun.start()
        // The expected order is Kotlin's sorted() over the raw table, so the screen must order all
        // 18 shipped titles the same way.
        val expected = names("select Name from dictionary").sorted()
        assertEquals(18, expected.size)
        assertEquals(expected, shownTitles(main))
        assertEquals(View.VISIBLE, main.sideIndexView!!.visibility)
        // The index letters must be the distinct first letters of the sorted titles, in order;
        // Aspirin and Asthma together give a single "A".
        assertEquals(expected.map { it.take(1) }.distinct(), main.adapter!!.helper.c.toList())
        assertTrue(main.recyclerView!!.layoutManager !is GridLayoutManager)
    }

    @Test
    fun tappingALetterOfTheIndexScrollsToItsFirstTitle() {
        val (main, _) = AppRun.start()
        val index = main.sideIndexView!!
        val letters = main.adapter!!.helper.c
        // Aims at the middle of H's band when the index height is split evenly: with 10 letters, H
        // at index 4 and a height of 500, y = 4.5 × 500 / 10 = 225.
        val y = (letters.indexOf("H") + 0.5f) * index.height / letters.size
        val t = SystemClock.uptimeMillis()
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0))
        index.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, y, 0))
        frames(main)
        // Only a completely visible row counts, so a half-scrolled row above H does not pass the
        // check.
        val first = (main.recyclerView!!.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        assertEquals("Hypertension", shownTitles(main)[first])
    }

    @Test
    fun drawerEntriesLeadToTheirScreens() {
        val (main, _) = AppRun.start()
        // Seeds one favorite, two history rows with Dates 1 and 2, and one watch-later row taken
        // from linksInfo, which gives each personal list a known count.
        db.execSQL("update dictionary set is_favorites = 1 where Name = 'Asthma'")
        db.execSQL("insert into history(ItemId, Date) values(4, 1), (8, 2)")
        db.execSQL("insert into watchLater(Id) select _id from linksInfo limit 1")
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val slider = main.drawerView!!
        // Taps the first ImageButton among the toolbar's children only while the drawer is closed,
        // so calling open again on an open drawer taps nothing.
        fun open() {
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                (0 until main.toolbar!!.childCount).map { main.toolbar!!.getChildAt(it) }
                    .first { it is ImageButton }.performClick()
                frames(main)
            }
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        }
        fun tap(label: String): Intent? {
            open()
            // Entries below the fold are not found until the drawer list has been scrolled to its
            // last item.
            if (AppRun.find(slider, label) == null) {
                slider.recyclerView.scrollToPosition(slider.adapter.itemCount - 1)
                frames(main, 200)
            }
            tapRow(slider.recyclerView, label)
            frames(main)
            // Returns null when the entry changed the list in place instead of starting a screen.
            return shadowOf(main).nextStartedActivity
        }
        open()
        // Only the texts AppRun.visibleTexts reports are checked, so "About us", which needs a
        // scroll, is not among them.
        assertEquals(
            listOf("Medical Reference", "Favorites", "History", "Watch later", "Settings", "Share the app",
                "Remove ads", "Pro version", "Send us an e-mail"),
            AppRun.visibleTexts(slider)
        )
        // A personal list must open in the same activity, with no intent, close the drawer and put
        // its label in the toolbar; the side index shows only for the full 18-row list.
        fun showsList(label: String, rows: Int) {
            assertEquals(null, tap(label))
            load(main, rows)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
            assertEquals(listOf(label), AppRun.visibleTexts(main.toolbar!!) - "Search")
            assertEquals(if (rows == 18) View.VISIBLE else View.GONE, main.sideIndexView!!.visibility)
        }
        showsList("Favorites", 1)
        assertEquals(listOf("Asthma"), shownTitles(main))
        showsList("History", 2)
        assertEquals(listOf("Hypertension", "Aspirin"), shownTitles(main))
        showsList("Watch later", 1)
        showsList("Medical Reference", 18)
        assertEquals(SettingsActivity::class.java.name, tap("Settings")!!.component!!.className)
        // Share and e-mail start a chooser, so the action is read from the wrapped EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, tap("Share the app")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals("com.android.vending", tap("Remove ads")!!.`package`)
        assertEquals(PremiumBayActivity::class.java.name, tap("Pro version")!!.component!!.className)
        assertEquals(Intent.ACTION_SENDTO, tap("Send us an e-mail")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(AboutActivity::class.java.name, tap("About us")!!.component!!.className)
    }

    /** Premium drops the store entries (remove ads, pro version and their divider) and marks the title. */
    @Test
    fun withPremiumTheDrawerHasNoStoreEntries() {
        // The purchase is saved before the screen starts, so the drawer is built with premium
        // already on.
        PreferencesHelper.savePurchase(RuntimeEnvironment.getApplication(), PreferencesHelper.Purchase.DISABLE_ADS, true)
        // The store still reports the purchase; a store without it would take the premium back.
        BillingClient.setTestPurchases(listOf(Purchase("""{"productId":"com.ads.disable","purchaseState":1}""", "sig")))
        val (main, _) = AppRun.start()
        val ids = main.drawerView!!.itemAdapter.adapterItems.map { it.identifier }
        assertTrue(ids.containsAll(listOf(0L, 1L, 2L, 100L, 6L, 10L, 7L, 4L)))
        // These identifiers are the store entries and their divider, which must all be gone.
        assertTrue(ids.none { it in listOf(1000L, 1002L, 5000L) })
        assertEquals("Medical Reference (Premium)", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun iconToggleShowsCategoriesWhoseTitlesOpenAndBackGoesUpALevel() {
        val (main, _) = AppRun.start()
        val list = main.recyclerView!!
        shadowOf(main).clickMenuItem(R.id.action_icon_toggle)
        // The toggle swaps the 18 titles for a grid of 6 categories.
        load(main, 6)
        frames(main, 100)
        val categories = names("select Name from categories order by Name")
        assertEquals(categories, AppRun.visibleTexts(list))
        assertTrue(list.layoutManager is GridLayoutManager)

        tapRow(list, "Cardiology")
        // Cardiology's titles are the rows with CategoryId = 1, four of them in the shipped data.
        load(main, 4)
        frames(main, 100)
        assertEquals(names("select Name from dictionary where CategoryId = 1 order by Name"), shownTitles(main))
        assertEquals("Cardiology", main.categoryLabelView!!.text.toString())
        assertEquals(View.VISIBLE, main.categoryLabelView!!.visibility)
        assertFalse(list.layoutManager is GridLayoutManager)

        // Back from a category returns to the grid without finishing the activity; back from the
        // plain list finishes it.
        main.onBackPressed()
        load(main, 6)
        frames(main, 100)
        assertEquals(categories, AppRun.visibleTexts(list))
        assertEquals(View.GONE, main.categoryLabelView!!.visibility)
        assertTrue(list.layoutManager is GridLayoutManager)
        assertFalse(main.isFinishing)

        shadowOf(main).clickMenuItem(R.id.action_icon_toggle)
        load(main, 18)
        frames(main, 100)
        assertFalse(list.layoutManager is GridLayoutManager)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun reloadShowsTheWholeListAgainAfterASearch() {
        val (main, _) = AppRun.start()
        main.searchMenuItem!!.expandActionView()
        // Submitting "Asp" narrows the list to one row, and reload must bring back all 18.
        main.searchView!!.setQuery("Asp", true)
        frames(main, 400)
        load(main, 1)
        assertEquals(listOf("Aspirin"), shownTitles(main))
        shadowOf(main).clickMenuItem(R.id.action_reload)
        load(main, 18)
    }
}
