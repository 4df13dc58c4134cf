package contract

import android.net.Uri

/** The main list's content URIs, answered by [ItemsProvider]. */
object TitleUri {
    const val AUTHORITY = "com.sylerel.medical.app.items"
    @JvmField val CONTENT_TITLES_URI: Uri = Uri.parse("content://$AUTHORITY/titles")
    @JvmField val favoritesUri: Uri = Uri.parse("content://$AUTHORITY/favorites")
    @JvmField val categoryUri: Uri = Uri.parse("content://$AUTHORITY/category")
    @JvmField val filterUri: Uri = Uri.parse("content://$AUTHORITY/filter")
}

/** The history list (drawer id 2). */
object HistoryUri {
    @JvmField val uri: Uri = Uri.parse("content://${TitleUri.AUTHORITY}/history")
}

/** The watch later list (drawer id 100). */
object WatchLaterUri {
    @JvmField val uri: Uri = Uri.parse("content://${TitleUri.AUTHORITY}/watch_later")
}
