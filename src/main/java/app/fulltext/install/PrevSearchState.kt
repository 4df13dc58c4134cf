/*
 * Snapshot of a search's filter text, filter flags and menu item.
 */
package app.fulltext.install

data class PrevSearchState(
    val searchFilter: String? = null,
    val searchByName: Boolean = false,
    val searchByFulltext: Boolean = false,
    val currentMenuItem: Long = 0
)
