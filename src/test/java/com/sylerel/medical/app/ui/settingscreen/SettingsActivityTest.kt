/*
 * Robolectric test, with native graphics so a screenshot can be drawn, checking that a dark theme
 * picked in settings takes effect when the main screen resumes. The test pauses the main screen by
 * hand, then builds, uses and destroys the settings activity it launched, and then resumes the
 * main screen. Resuming makes the main screen finish and launch FirstPrepare, whose intent starts
 * the app again.
 */
package com.sylerel.medical.app.ui.settingscreen

import android.content.res.Configuration
import android.widget.RadioGroup
import androidx.test.platform.app.InstrumentationRegistry
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.aboutscreen.clickDrawerItem
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsActivityTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    @Test
    fun darkThemePickedInSettingsIsAppliedWhenTheMainScreenComesBack() {
        val (main, _) = AppRun.start()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Drawer item 6 launches settings. Instrumentation pauses the main screen as if settings
        // covered it.
        main.clickDrawerItem(6L)
        instrumentation.callActivityOnPause(main)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // The second child of the theme radio group is the choice that the final assertion expects
        // to produce night mode.
        settings.get().findViewById<RadioGroup>(R.id.settings_theme).getChildAt(1).performClick()
        settings.pause().stop().destroy()
        instrumentation.callActivityOnResume(main)

        assertTrue(main.isFinishing)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(FirstPrepare::class.java.name, restart.component!!.className)
        val (again, installs) = AppRun.start(restart)
        assertEquals(0, installs)
        // The screenshot is written under target before the night-mode flag is checked.
        AppRun.screenshot(again, File("target/main-dark.png"))
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
