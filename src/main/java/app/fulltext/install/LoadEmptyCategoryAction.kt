package app.fulltext.install

import com.sylerel.medical.app.data.models.CategoryInfo

/** Coroutine step that loads with an empty CategoryInfo. */
suspend fun loadEmptyCategoryAction(owner: BaseItemListActivity) {
    // Passes id 0 and an empty name, not null.
    BaseItemListActivity.loadCategoryInfo(owner, CategoryInfo(0, ""))
}
