/*
 * query picks its answer from the URI path alone, by comparing it with the paths of TitleUri,
 * HistoryUri and WatchLaterUri. Query parameters add the options, and projection, selection and
 * sortOrder are ignored. The filter path tries a full-text search first and falls back to a name
 * match. insert records a history visit, while delete and update change nothing.
 */
package contract

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.dravetor.FtsWhereClauseMapper
import app.util.AppUtils
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import app.dravetor.SpellcheckQuery

/**
 * Answers the main list's URIs from the reference database: all titles, favourites, a category's
 * titles or the categories (category_id 0), a search (filter: by name, or in the full text), history
 * and watch later.
 * Title rows are _id, Name, is_favorites; category rows _id, Name.
 */
class ItemsProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Each call opens the database before use; the !! throws if the database is still null
     * afterwards.
     */
    private fun db() = RepoItems.getDb().apply { openDatabase() }.database!!

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        when (uri.path) {
            // Matching compares only uri.path, so query parameters never change which branch runs.
            TitleUri.CONTENT_TITLES_URI.path -> db().query("$TITLES order by Name")
            TitleUri.favoritesUri.path -> db().query("$TITLES where is_favorites > 0 order by Name")
            TitleUri.categoryUri.path -> {
                // A missing or non-numeric category_id becomes 0. For example, category_id=7 lists
                // titles with CategoryId 7, while category_id=abc lists the categories.
                val categoryId = uri.getQueryParameter("category_id")?.toIntOrNull() ?: 0
                if (categoryId > 0) db().query("$TITLES where CategoryId = ? order by Name", arrayOf<Any?>(categoryId))
                else db().query("select _id, Name from categories order by Name")
            }
            TitleUri.filterUri.path -> {
                val filter = uri.getQueryParameter("filter") ?: ""
                // A missing filter is treated as the empty string before the LIKE match.
                fulltext(uri, filter) ?: db().query("$TITLES where ${FtsWhereClauseMapper.LOWER_LIKE(filter)} order by Name")
            }
            // Visits are grouped per entry, so repeated visits give one row, ordered by the latest
            // visit first.
            HistoryUri.uri.path -> db().query(
                "select d._id, d.Name, d.is_favorites from history h join dictionary d on d._id = h.ItemId " +
                        "group by d._id order by max(h.Date) desc"
            )
            WatchLaterUri.uri.path -> RepoItems.watchLaterList()
            else -> null
        }

    /** With search_by_fulltext and the fulltext database installed: the ranked text matches. */
    private fun fulltext(uri: Uri, filter: String): Cursor? {
        // Only the exact value "1" turns full-text search on.
        if (uri.getQueryParameter("search_by_fulltext") != "1") return null
        val installer = RepoItems.getDb()
        // Any failure while opening the full-text database is swallowed, giving null and so the
        // name search.
        val fts = runCatching { installer.openFulltextDatabase(); installer.fulltextDatabase }.getOrNull() ?: return null
        val spellcheck = AppUtils.getApp().getConfig().currentLangSpellcheck
        val sql = AppUtils.buildSearchQuery(
            filter, SpellcheckQuery(fts, spellcheck), AppUtils.localeToId(StaticData.lang),
            spellcheck.enabled, uri.getQueryParameter("search_by_name") == "1"
        )
        // An empty query from the builder also falls back to the name search.
        return if (sql.isEmpty()) null else fts.query(sql)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // The entry id is the URI's last path segment, and parseId throws if it is not a number.
        // Date is stored in epoch milliseconds.
        db().execSQL("insert into history(ItemId, Date) values(?, ?)", arrayOf<Any?>(ContentUris.parseId(uri), System.currentTimeMillis()))
        return uri
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Reports zero rows deleted.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    /**
     * Reports zero rows updated.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val TITLES = "select _id, Name, is_favorites from dictionary"
    }
}
