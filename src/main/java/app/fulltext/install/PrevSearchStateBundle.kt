/*
 * Turns the keys buildSearchArgs writes back into a PrevSearchState; missing keys read as null or
 * false, and the caller supplies the menu item.
 */
package app.fulltext.install

import android.os.Bundle

fun Bundle.fromBundle(menuItem: Long) : PrevSearchState {
    val optSearchFilter = this.getString("filter", null)
    val searchByName = this.getBoolean("search_by_name", false)
    val searchByFulltext = this.getBoolean("search_by_fulltext", false)
    return PrevSearchState(
        searchFilter = optSearchFilter,
        searchByName = searchByName,
        searchByFulltext = searchByFulltext,
        currentMenuItem = menuItem
    )
}
