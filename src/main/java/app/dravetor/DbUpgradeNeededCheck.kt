package app.dravetor

import logging.AppLogger
import java.io.File

/**
 * Tells whether the legacy database is missing or older than the current database version.
 */
suspend fun isUpdateNeeded(helper: DbInstaller): Boolean {
    // This starts true, so a missing legacy file reports an update as needed; only an existing
    // file at version 10 or higher gives false.
    var isUpdateNeeded = true
    val baseDbFile = File(helper.DB_PATH, DbInstaller.baseDbFileName)
    if (baseDbFile.exists()) {
        isUpdateNeeded = helper.baseDbVersion() < 10
    } else {
        AppLogger.debug(helper.TAG) { "isUpdateNeeded legacyDbFile.isnt exists" }
    }
    return isUpdateNeeded
}
