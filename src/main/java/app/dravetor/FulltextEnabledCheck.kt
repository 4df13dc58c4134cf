package app.dravetor

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import logging.AppLogger
import java.io.File

/**
 * Tells whether the full-text search should be enabled: an outdated database file counts as enabled,
 * a missing one falls back to the stored preference.
 */
suspend fun isFulltextEnabled(helper: DbInstaller): Boolean {
    AppLogger.debug(helper.TAG) { "isFulltextEnabled" }
    // An existing file below version 10 counts as enabled, and an up-to-date one as disabled,
    // whatever the preference says.
    return if (File(helper.DB_PATH, DbInstaller.ftsDbFileName).exists()) {
        helper.ftsDbVersion() < 10
    } else {
        PreferencesHelper.isFulltextSearchActive()
    }
}
