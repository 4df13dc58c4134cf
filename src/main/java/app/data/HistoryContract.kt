package app.data

import contract.HistoryUri

/** Inserting at CONTENT_URI/<title id> records that the title was read. */
object HistoryContract {
    @JvmField val CONTENT_URI = HistoryUri.uri
}
