package app.ui

/** Row kinds of the main list; the raw view type is the ordinal. */
enum class ItemViewType {
    IMAGE_ROW, BANNER_ROW, TITLE_ROW, SEARCH_ROW, LINK_ROW, IMAGE_TILE, CATEGORY_TILE;

    companion object {
        fun fromRaw(raw: Int): ItemViewType = entries[raw]
    }
}
