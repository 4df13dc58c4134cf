/*
 * Follows the loader caching pattern: result keeps the last delivered Cursor2. deliverResult
 * closes the cursor it replaces, and onStartLoading redelivers the cached result, reloading when
 * content changed or nothing is cached. onReset closes the cursor and clears it. uri must be set
 * before the first load, because it is lateinit.
 */
package cursorloader

import android.content.Context
import android.net.Uri
import androidx.loader.content.AsyncTaskLoader
import app.dravetor.Cursor2

/** Loads the main list's rows from [uri] into a [Cursor2]; the flags travel to onLoadFinished. */
class ItemsCursorLoader(context: Context) : AsyncTaskLoader<Cursor2>(context) {
    var projection: Array<String>? = null
    var selection: String? = null
    var selectionArgs: Array<String>? = null
    var sortOrder: String? = null
    lateinit var uri: Uri
    /**
     * This flag and the next two are not read by the loader; the caller sets them and reads them
     * back.
     */
    var useAltLayout = false
    var dirty = false
    var fulltextSearch = false
    private var result: Cursor2? = null

    override fun loadInBackground() =
        Cursor2(context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder), uri)

    override fun deliverResult(data: Cursor2?) {
        // After a reset nobody will take the data, so its cursor is closed here.
        if (isReset) {
            data?.cursor?.close()
            return
        }
        val old = result
        result = data
        if (isStarted) super.deliverResult(data)
        // The old cursor is closed only after the new result is delivered. It stays open when the
        // cached result is redelivered as the same object.
        if (old != null && old !== data) old.cursor?.close()
    }

    override fun onStartLoading() {
        result?.let { deliverResult(it) }
        if (takeContentChanged() || result == null) forceLoad()
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    override fun onReset() {
        onStopLoading()
        result?.cursor?.close()
        result = null
    }
}
