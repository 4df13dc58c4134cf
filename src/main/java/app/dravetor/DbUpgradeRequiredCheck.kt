package app.dravetor

import logging.AppLogger
import java.io.File

/**
 * Tells whether the database is missing or older than the current database version.
 */
suspend fun isUpgradeRequired(helper: DbInstaller): Boolean {
    // This starts true, so a missing file requires an upgrade; only an existing file at version 10
    // or higher gives false.
    var isUpgradeRequired = true
    val dbFile = File(helper.DB_PATH, DbInstaller.ftsDbFileName)
    if (dbFile.exists()) {
        val dbVersion = helper.ftsDbVersion()
        isUpgradeRequired = dbVersion < 10
    } else {
        AppLogger.debug(helper.TAG) { "isUpgradeRequired pubFile.isnt exists" }
    }
    return isUpgradeRequired
}
