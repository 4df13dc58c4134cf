/*
 * Checks what the app reads from Firebase Remote Config. At start it reads the bundled defaults:
 * reward, spellcheck, full-text count, theme color and premium page address. The test also checks
 * how served, localized strings reach the app's string source. Both tests rebuild the process, and
 * the second one sets served values first and empties them again in finally.
 */
package app.remoteconfig

import android.view.View
import app.util.AppUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigLoaderTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    @Test
    fun atStartTheDefaultsAreActiveAndTheScreensReadThem() {
        AppRun.start()
        val config = AppUtils.getApp().getConfig()
        // The JSON values are parsed anew from the active config; the last of them marks the load done.
        AppRun.waitFor { config.rewardByEnterAppConfig !== RemoteConfigLoader.defaultRewardConfig }
        assertEquals(RemoteConfigLoader.defaultRewardConfig, config.rewardByEnterAppConfig)
        assertEquals(RemoteConfigLoader.defaultSpellcheck, config.spellcheckConfig)
        assertFalse(config.currentLangSpellcheck.enabled)
        assertEquals(3, config.fulltextActiveCountFromInstall)
        assertEquals(0xFF1565C0.toInt(), StaticData.themeColor)
        // No premium page address is served, so the premium screen shows its own layout.
        assertEquals("", config.premiumBayPackUrl)
        val premium = Robolectric.buildActivity(PremiumBayActivity::class.java).setup().get()
        // With an empty address the web container stays hidden.
        assertEquals(View.GONE, premium.findViewById<View>(R.id.web_view_container).visibility)
    }

    @Test
    fun servedStringsReachTheirReadersInTheAppLanguageOverTheBundledOnes() {
        // The stand-in serves what it holds: these keys have no in-app default.
        val served = FirebaseRemoteConfig.getInstance()
        // One key holds broken JSON, which the load must tolerate, and the other holds German and
        // English values.
        served.setDefaultsAsync(mapOf(
            "scanner_active_rewarded_dialog_strings" to "{not a list",
            "menu_share_strings" to """[{"name":"menu_share_item_title","localizeStrings":[{"lang":"de","value":"Teilen"},{"lang":"en","value":"Share the app"}]}]""",
        ))
        try {
            // The process is rebuilt after the values are set, so the loader reads them.
            AppRun.freshProcess()
            val strings = AppUtils.getApp().getComponent().strings
            AppRun.waitFor { strings.getString(R.string.menu_share_item_title) == "Share the app" }
            // A key with no served value keeps the bundled string.
            assertEquals("Share via", strings.getString(R.string.menu_share_title_chooser))
            StaticData.lang = "fr"
            // French has no served value, so the bundled "Share" is returned instead of the
            // English "Share the app".
            assertEquals("Share", strings.getString(R.string.menu_share_item_title))
        } finally {
            served.setDefaultsAsync(mapOf("scanner_active_rewarded_dialog_strings" to "", "menu_share_strings" to ""))
        }
    }
}
