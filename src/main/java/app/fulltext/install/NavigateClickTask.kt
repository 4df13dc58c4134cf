/*
 * Opens the category behind a tile tap.
 */
package app.fulltext.install

import com.sylerel.medical.app.data.models.CategoryInfo

/** Opens a tapped category tile. */
class NavigateClickTask(private val activity: BaseItemListActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // The value must be a CategoryInfo; any other type throws ClassCastException.
        openCategory(value as CategoryInfo, activity)
    }
}
