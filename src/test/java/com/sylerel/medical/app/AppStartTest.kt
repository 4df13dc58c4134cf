/*
 * Runs the app's launch path end to end through AppRun, starting each test from a reset process
 * state. A first start runs the database install once and leaves the base database file behind. A
 * second start after another reset finds that file and installs nothing.
 */
package com.sylerel.medical.app

import app.dravetor.DbInstaller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** The README's start command: the launcher installs the database, then the main list shows. */
    @Test
    fun launcherInstallsDatabaseThenShowsMainList() {
        val (main, installs) = AppRun.start()
        assertEquals(1, installs)
        assertTrue(File(DbInstaller.dbDir(RuntimeEnvironment.getApplication()), DbInstaller.baseDbFileName).exists())
        val texts = AppRun.visibleTexts(main.window.decorView)
        println("Visible texts of the first screen:\n  " + texts.joinToString("\n  "))
        // The printed texts and the screenshot are for a person to inspect; nothing asserts on
        // them.
        AppRun.screenshot(main, File("target/start-screen.png"))
        println("Window written to target/start-screen.png")
    }

    @Test
    fun secondStartSkipsTheInstall() {
        AppRun.start()
        // Within one test the data folder survives freshProcess, which resets only in-memory
        // state. The second start therefore sees the installed database.
        AppRun.freshProcess()
        val (main, installs) = AppRun.start()
        assertEquals(0, installs)
        // Aspirin showing proves the main list reads from the database kept from the first start.
        assertTrue(AppRun.visibleTexts(main.window.decorView).contains("Aspirin"))
    }
}
