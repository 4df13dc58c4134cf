package app.fulltext.install

import com.sylerel.medical.app.data.models.CategoryInfo

/** Coroutine step that reloads with an empty CategoryInfo. */
suspend fun resetEmptyCategoryAction(owner: BaseItemListActivity) {
    // Same call as loadEmptyCategoryAction: id 0, empty name.
    BaseItemListActivity.loadCategoryInfo(owner, CategoryInfo(0, ""))
}
