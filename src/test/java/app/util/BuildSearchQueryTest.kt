package app.util

import android.text.style.ForegroundColorSpan
import app.dravetor.SpellcheckQuery
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildSearchQueryTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** With spelling correction on, the corrected tier comes from the spellfix table shipped with the data. */
    @Test
    fun spellCorrectedTierRunsWithAndWithoutSuggestions() {
        AppRun.start()
        val installer = RepoItems.getDb()
        runBlocking { installer.installOrUpgradeFts(FlowCollector { }) }
        val fts = installer.fulltextDatabase!!
        val spellcheck = SpellcheckQuery(fts, ConfigSpellcheckForLang(enabled = true))
        assertEquals(listOf("nitroglycerin"), spellcheck("Nitroglycerin", 2))
        assertEquals(emptyList<String>(), spellcheck("qwertyx", 2))

        fun names(query: String) = fts.query(AppUtils.buildSearchQuery(query, spellcheck, 2, true, true)).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
        }
        assertEquals(listOf("Angina pectoris"), names("nitroglycerin"))
        // No suggestion for any word must still give a valid MATCH, and no rows.
        assertEquals(emptyList<String>(), names("qwertyx"))
    }

    /** A later term is not matched inside the markup added for an earlier one. */
    @Test
    fun highlightedTermsLeaveEarlierMarkupWhole() {
        val text = AppUtils.highlightTerms("Heart font color||heart font color")
        assertEquals("Heart font color", text.toString())
        assertEquals(listOf("Heart", "font", "color"), text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
    }
}
