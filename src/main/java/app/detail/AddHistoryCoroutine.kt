/*
 * Records an article view by inserting an empty row at the history provider URI with the article
 * id appended. Any throwable is caught, so a failed history write never reaches the caller.
 */
package app.detail

import android.content.ContentUris
import android.content.ContentValues
import android.text.TextUtils
import app.data.HistoryContract
import logging.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.data.models.Detail

/**
 * Adds the article to the history content provider.
 * Failures are reported to Crashlytics, or logged if that fails too.
 */
suspend fun AddHistoryCoroutine(fragment: DetailFragment, detail: Detail): Unit {
    try {
        val cr = fragment.activity!!.contentResolver
        val uri = HistoryContract.CONTENT_URI
        val id = detail.id.toLong()
        cr.insert(ContentUris.withAppendedId(uri, id), ContentValues())
    } catch (e: Throwable) {
        try {
            val errMsg = "History.add2history is error"
            if (!TextUtils.isEmpty(errMsg)) {
                FirebaseCrashlytics.getInstance().log(errMsg)
            }
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (t: Throwable) {
            AppLogger.logException(e)
            AppLogger.logException(t)
        }
    }
}
