package com.sylerel.medical.app.data.unzip

import app.dravetor.DbInstaller
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import io.requery.android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UnzipAndCopyDatabaseServiceTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    /** When the unpacked database can't be opened, the launcher shows status 3's message and stays. */
    @Test
    fun failedCheckShowsTheMessageAndKeepsTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(FirstPrepare::class.java).setup()
        AppRun.waitFor { shadowOf(app).peekNextStartedService() != null }
        // Another connection holds the file locked, so the integrity check can't read it.
        val file = File(DbInstaller.dbDir(app).apply { mkdirs() }, DbInstaller.baseDbFileName)
        val lock = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.CREATE_IF_NECESSARY)
        lock.execSQL("BEGIN EXCLUSIVE")
        try {
            AppRun.runStartedServices()
            AppRun.waitFor(done = { true })
            assertTrue(AppRun.visibleTexts(launcher.get().window.decorView).contains(app.getString(R.string.database_init_failed)))
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            lock.execSQL("ROLLBACK")
            lock.close()
        }
    }

    /** When unpacking itself fails, the launcher shows the same message and stays. */
    @Test
    fun failedUnpackShowsTheMessageAndKeepsTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(FirstPrepare::class.java).setup()
        AppRun.waitFor { shadowOf(app).peekNextStartedService() != null }
        // A folder stands where the database file is to be written.
        File(DbInstaller.dbDir(app), DbInstaller.baseDbFileName).mkdirs()
        AppRun.runStartedServices()
        AppRun.waitFor(done = { true })
        assertTrue(AppRun.visibleTexts(launcher.get().window.decorView).contains(app.getString(R.string.database_init_failed)))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
