package app.dravetor

import android.net.Uri
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import contract.TitleUri
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DbInstallerTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    private fun titles(vararg params: Pair<String, String>): List<List<String?>> {
        val uri = params.fold(TitleUri.filterUri.buildUpon()) { b, (k, v) -> b.appendQueryParameter(k, v) }.build()
        return RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) List(c.columnCount) { c.getString(it) } else null }.toList()
        }
    }

    /** A reference database below version 10 is installed again at the next start. */
    @Test
    fun oldReferenceDatabaseIsReinstalledAtTheNextStart() {
        AppRun.start()
        RepoItems.getDb().database!!.execSQL("PRAGMA user_version = 9")
        AppRun.freshProcess()
        assertTrue(runBlocking { RepoItems.getDb().needInstallOrUpgrade() })
        assertEquals(1, AppRun.start().second)
        assertEquals(10, RepoItems.getDb().baseDbVersion())
        assertFalse(runBlocking { RepoItems.getDb().needInstallOrUpgrade() })
    }

    /**
     * A premium user's first start unpacks the fulltext database too; the app's fulltext search reads
     * it through FTS5 with the reference database attached as dict (the favourite mark comes from there).
     */
    @Test
    fun premiumFirstStartInstallsFulltextWithTheDictionaryAttached() {
        PreferencesHelper.savePurchase(RuntimeEnvironment.getApplication(), PreferencesHelper.Purchase.DISABLE_ADS, true)
        assertEquals(1, AppRun.start().second)
        assertFalse(runBlocking { RepoItems.getDb().needInstallOrUpgradeFts() })
        RepoItems.getDb().toggleFavorite(9)
        val rows = titles("filter" to "levothyroxine", "search_by_fulltext" to "1")
        assertEquals(listOf("9"), rows.map { it[0] })
        assertTrue(rows[0][2]!!.contains("<font color=\"#6495ED\">levothyroxine</font>"))
        assertEquals("1", rows[0][3])
    }

    /** The fulltext checks: a missing file defers to the unlock, an installed one to its version. */
    @Test
    fun fulltextChecksFollowTheFileAndItsVersion() = runBlocking {
        AppRun.start()
        val db = RepoItems.getDb()
        assertTrue(db.needInstallOrUpgradeFts())
        assertFalse(db.needInstallFts())
        PreferencesHelper.turnOnFulltextSearchForSession()
        assertTrue(db.needInstallFts())
        RepoItems.installOrUpgradeFts().collect { assertEquals("", it.message) }
        assertFalse(db.needInstallOrUpgradeFts())
        assertFalse(db.needInstallFts())
        db.fulltextDatabase!!.execSQL("PRAGMA user_version = 9")
        assertTrue(db.needInstallOrUpgradeFts())
        assertTrue(db.needInstallFts())
    }

    /** lowerStr lowers with Locale.ROOT: a Turkish device still finds "Insulin" by "INSULIN". */
    @Test
    fun nameSearchLowersNamesWithTheRootLocale() {
        AppRun.start()
        val default = Locale.getDefault()
        Locale.setDefault(Locale("tr"))
        try {
            assertEquals(listOf("Insulin therapy"), titles("filter" to "INSULIN").map { it[1] })
        } finally {
            Locale.setDefault(default)
        }
    }
}
