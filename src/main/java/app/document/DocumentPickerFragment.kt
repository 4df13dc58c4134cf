/*
 * Dialog that exports or imports one of three lists chosen by exportType. Both buttons open system
 * document pickers, whose results go to callback adapters. The work is done by exportTo, run
 * inside DocumentLoadTask on the IO dispatcher, and by importFile, which both use the statements
 * pair for that list. The file is a JSON object with one key, the exportType name, holding one
 * array of column values per row. After an import, the listener is told to reload the list screen,
 * and the dialog shows either the row count or an error message.
 */
package app.document

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.CallbackAdapter
import app.core.CallbackAdapter2
import app.detail.DetailViewModel
import app.dravetor.ExportType
import app.util.AppUtils
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Export/import dialog of the list [exportType]: export writes the list's rows to a JSON file the
 * user creates, import adds the rows of such a file back.
 */
class DocumentPickerFragment : DialogFragment() {
    /**
     * HISTORY unless the host sets another type before the dialog is used.
     */
    var exportType = ExportType.HISTORY
    /**
     * Set by the host; when null, an import still runs but nothing is refreshed.
     */
    var listener: DetailViewModel? = null
    var loadJob: Job? = null
    var importJob: Job? = null
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView

    @Suppress("UNCHECKED_CAST")
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter2(this, 0) as ActivityResultCallback<ActivityResult>)

    @Suppress("UNCHECKED_CAST")
    private val importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(this, 3) as ActivityResultCallback<ActivityResult>)

    /** The query that reads the list's rows and the statement that adds one back. */
    private val statements
        get() = when (exportType) {
            // Import only flags ids the dictionary already has; an update on an unknown id changes
            // no row.
            ExportType.FAVORITES -> "select _id from dictionary where is_favorites > 0" to
                "update dictionary set is_favorites = 1 where _id = ?"
            // Insert or ignore: re-importing the same file adds no second copy of an id.
            ExportType.WATCH_LATER -> "select Id from watchLater" to "insert or ignore into watchLater(Id) values(?)"
            // The columns match in order, so each exported ItemId, Url, Date triple fills the
            // three placeholders of the insert.
            ExportType.HISTORY -> "select ItemId, Url, Date from history" to "insert into history(ItemId, Url, Date) values(?, ?, ?)"
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_export_import, null)
        progress = view.findViewById(R.id.export_progress)
        message = view.findViewById(R.id.export_message)
        view.findViewById<View>(R.id.export_button).setOnClickListener {
            // The suggested file name is the lower-case type, for example HISTORY gives
            // history.json.
            exportLauncher.launch(Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/json").putExtra(Intent.EXTRA_TITLE, exportType.name.lowercase() + ".json"))
        }
        view.findViewById<View>(R.id.import_button).setOnClickListener {
            // Any MIME type can be picked; a file that is not valid JSON of this shape fails in
            // importFile and shows an error.
            importLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))
        }
        return AlertDialog.Builder(requireContext()).setTitle(R.string.export_import_title).setView(view)
            .setNegativeButton(R.string.export_import_close, null).create()
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
        message.text = ""
    }

    /**
     * prepareImport and showError are aliases for showLoading and showResult.
     */
    fun prepareImport() = showLoading()

    fun showError(text: String) = showResult(text)

    fun showResult(text: String) {
        progress.visibility = View.GONE
        message.text = text
    }

    /** Writes the list's rows to [uri]; returns how many. Blocking. */
    fun exportTo(uri: Uri): Int {
        val rows = JSONArray()
        RepoItems.getDb().database!!.query(statements.first).use { cursor ->
            while (cursor.moveToNext()) {
                // Every column is read as text, so numbers export as strings; for example a
                // history row can become ["12","some url","5"], and SQL NULL becomes JSON null.
                rows.put(JSONArray((0 until cursor.columnCount).map { cursor.getString(it) ?: JSONObject.NULL }))
            }
        }
        // A null stream from the resolver throws here; DocumentLoadTask catches it and shows the
        // error.
        requireContext().contentResolver.openOutputStream(uri)!!.use {
            // For example, two favourites give {"FAVORITES":[["3"],["7"]]}.
            it.write(JSONObject().put(exportType.name, rows).toString().toByteArray())
        }
        return rows.length()
    }

    /** Adds the rows of the file at [uri] to the list and refreshes the list screen. */
    suspend fun importFile(uri: Uri) {
        try {
            val count = withContext(Dispatchers.IO) {
                // The whole file is read into memory before parsing.
                val text = requireContext().contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
                // The key must match the current type, so a favourites file imported as history
                // throws and shows an error.
                val rows = JSONObject(text).getJSONArray(exportType.name)
                val db = RepoItems.getDb().database!!
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONArray(i)
                    // JSON null binds as SQL NULL and other values bind as read. Each row runs on
                    // its own with no transaction, so rows before a failing one stay written.
                    db.execSQL(statements.second, Array(row.length()) { row.opt(it).takeIf { value -> value != JSONObject.NULL } })
                }
                rows.length()
            }
            // Runs after withContext returns, back on the caller's dispatcher, so the list reload
            // and the result text come after all rows are written.
            listener?.onImportFinished()
            showResult(getString(R.string.export_import_done, count))
        } catch (e: Exception) {
            showError(AppUtils.getErrorMessage(e))
        }
    }
}

/** Export into the document at [uri], picked in [fragment]. */
fun DocumentLoadTask(fragment: DocumentPickerFragment, uri: Uri, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    try {
        // The file is written on the IO dispatcher; the count is then shown back on the caller's
        // dispatcher.
        val count = withContext(Dispatchers.IO) { fragment.exportTo(uri) }
        fragment.showResult(fragment.getString(R.string.export_import_done, count))
    } catch (e: Exception) {
        fragment.showError(AppUtils.getErrorMessage(e))
    }
}
