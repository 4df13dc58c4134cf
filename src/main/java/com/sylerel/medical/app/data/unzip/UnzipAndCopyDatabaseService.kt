/*
 * Runs the database installation off the main thread. On a start action it unpacks the main
 * database and, if asked, the full-text one, then opens them to check integrity, and always closes
 * the installer. Progress reaches the app through broadcasts on a status action that carry
 * progress, a status code, a step name and a message. The installer calls reportStep while it
 * works, because this service is passed to it as the status listener. The codes used here are 1
 * while running, 2 for success and 3 for failure, with the failure text in the message extra.
 */
package com.sylerel.medical.app.data.unzip

import app.dravetor.DbInstaller
import app.util.AppUtils
import unzipstatus.ErrorLogMessage
import unzipstatus.UnzipLogMessage
import unzipstatus.UnzipStatusListener
import android.app.IntentService
import android.content.Intent
import android.database.sqlite.SQLiteException
import com.sylerel.medical.app.R
import logging.AppLogger

class UnzipAndCopyDatabaseService : IntentService("UnzipAndCopyDatabaseService"),
    UnzipStatusListener {

    private val selfLogTag = "UNZIP"

    /**
     * Each read looks the installer up from the app's provider and casts it, so the handler reads
     * it once and opening, checking and closing all act on one instance.
     */
    private val dbInstaller: DbInstaller
        get() = AppUtils.getApp().dbProvider.get() as DbInstaller

    private fun sendStatusBroadcast(
        progress: Int,
        processStatus: Int,
        step: String,
        message: String
    ) {
        val intent = Intent("com.sylerel.medical.app.data.unzip.action.STATUS")
        intent.putExtra("progress", progress)
        intent.putExtra("process_status", processStatus)
        intent.putExtra("step", step)
        intent.putExtra("message", message)
        // Limiting the broadcast to the app's own package keeps it from reaching receivers in
        // other apps.
        intent.setPackage(AppUtils.getAppContext().packageName)
        sendBroadcast(intent)
    }

    override fun reportStep(progress: Int, nameStep: String) {
        sendStatusBroadcast(progress, 1, nameStep, "")
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if ("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP" == action) {
                val withFulltextSearch = intent.getBooleanExtra("withFulltextSearch", false)
                AppLogger.info(selfLogTag) { withFulltextSearch.toString() }
                val installer = dbInstaller
                var errorMessage = ""
                try {
                    AppLogger.info(selfLogTag, UnzipLogMessage.unzipStarted)
                    installer.unzipDatabase(this)
                    AppLogger.info(selfLogTag, UnzipLogMessage.databaseUnzipped)
                    if (withFulltextSearch) {
                        installer.unzipFulltextDatabase(this)
                    }
                    AppLogger.info(selfLogTag, UnzipLogMessage.unzipFinished)
                    AppLogger.info(selfLogTag, UnzipLogMessage.checkStarted)
                    // tryToOpen returns an empty string on success, so an empty message after the
                    // try means every step passed.
                    errorMessage += installer.tryToOpen(withFulltextSearch)
                    AppLogger.info(selfLogTag, UnzipLogMessage.checkFinished)
                } catch (throwable: Throwable) {
                    AppLogger.error(selfLogTag, throwable, ErrorLogMessage.unzipFailed)
                    // Any failure, including one thrown from tryToOpen outside its own catch, sets
                    // the message to the same generic text that the integrity check uses.
                    errorMessage = getString(R.string.database_init_failed)
                } finally {
                    installer.close()
                }
                AppLogger.info(selfLogTag, UnzipLogMessage.serviceFinished)
                sendStatusBroadcast(
                    progress = 100,
                    processStatus = if (errorMessage.isEmpty()) 2 else 3,
                    step = "",
                    message = errorMessage,
                )
            }
        }
    }

    // Opens the unpacked databases and checks their integrity; returns an error text or "".
    private fun DbInstaller.tryToOpen(withFulltextSearch: Boolean): String = try {
        openDatabase()
        // A null database throws NullPointerException, which this catch does not handle. It
        // reaches the caller's Throwable catch instead, which reports the same error text.
        val dbHelper = database!!
        if (!dbHelper.isDatabaseIntegrityOk()) throw SQLiteException("integrity check failed")
        if (withFulltextSearch) {
            openFulltextDatabase()
            // A missing full-text database passes, since null == false is false, so only an
            // existing database that fails the check throws.
            if (fulltextDatabase?.isDatabaseIntegrityOk() == false) throw SQLiteException("fulltext integrity check failed")
        }
        close()
        ""
    } catch (exception: SQLiteException) {
        AppLogger.error(selfLogTag, exception, ErrorLogMessage.integrityCheckFailed)
        getString(R.string.database_init_failed)
    }

    companion object {
        const val DEFAULT_STATUS: Int = 0
    }
}
