package app.detail

/** Kind of a link; the ordinal is the `Type` column of `linksInfo` and picks how the link opens. */
enum class ItemRef(val trackingName: String) {
    ARTICLE("article"), EXTERNAL_LINK("external"), WEB_PAGE("web"), VIDEO_LINK("video");

    companion object {
        fun fromType(type: Int): ItemRef = values().getOrElse(type) { ARTICLE }
    }
}

/** Button text of the preview sheet by [ItemRef] ordinal: 0 open, 1 open link, 2 watch video. */
object PreviewTypeMappings {
    val switchMapping = intArrayOf(0, 1, 1, 2)
}

/** A row of `linksInfo`: [url] is the address it opens. */
data class LinkInfo(
    val id: Int,
    val dataUrl: String,
    val itemRef: ItemRef,
    val description: String,
    val logoUrl: String,
    val url: String,
)

class DetailUiState {
    var articleName: String? = null
    var url: String? = null
    var linkInfo: LinkInfo? = null
}
