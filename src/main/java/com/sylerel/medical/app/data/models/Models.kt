package com.sylerel.medical.app.data.models

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.sylerel.medical.app.data.databases.RepoItems
import java.net.URI

/** A category of the reference. */
data class CategoryInfo(val id: Int, val name: String)

/** The tile image of a category. */
fun categoryText(info: CategoryInfo): String = "file:///android_asset/m/c${info.id}.png"

/** A row of the title list: Name, optional definition, favourite flag, image extension and image id. */
class Title(
    val id: Int,
    private val title: String?,
    val definition: String?,
    private val favorite: Int,
    private val ext: String?,
    private val smallId: Int?
) {
    fun name(): String = title ?: ""
    fun flag(): Int = favorite

    fun imageUrl(): String? = if (TextUtils.isEmpty(ext)) null
    else (if (StaticData.module_assets) "file:///android_asset/m" else "https://images.example/buckets0") +
            "/" + (smallId ?: id) + "." + ext
}

/** An article: its title and HTML body. */
class Detail(val id: Int, val name: String, val description: String) {
    /** The article page; [urls] are the article's pictures, shown under the text. */
    fun html(context: Context, urls: List<URI?>): String {
        val night = StaticData.theme != 0
        val pictures = urls.filterNotNull().joinToString("") { "<p><img src=\"$it\" style=\"max-width:100%\"/></p>" }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>" +
                "<style>body{font-size:${StaticData.fontSize}px;${if (night) "background:#121212;color:#e0e0e0;" else ""}}</style>" +
                "</head><body><h2>$name</h2>$description$pictures</body></html>"
    }
}

/** Favourite mark of a title. */
object Favorite {
    /** Toggles the favourite mark of title [id] and returns the new state. */
    @JvmStatic
    fun toggleFavorite(id: Int, context: Context): Boolean = RepoItems.getDb().toggleFavorite(id)
}

/** A video linked to an article. */
class VideoInfo(val videoId: String, val url: String, val description: String?, val image: String?, val externalUrl: String?) {
    companion object {
        @JvmField
        val videoUrlRegex = Regex("(youtube\\.com/watch\\?v=|youtu\\.be/)([\\w-]+)")

        /** Reads LinkUrl, Abstract, MainImage (a bare name gets the image base), ExternalUrl; null when LinkUrl is no video link. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): VideoInfo? {
            val url = cursor.getString(0) ?: return null
            val match = videoUrlRegex.find(url) ?: return null
            return VideoInfo(match.groupValues[2], url, cursor.getString(1), cursor.getString(2)?.let(RepoItems::getValidMainImage), cursor.getString(3))
        }
    }
}

/** A text served by remote config in several languages. */
class RemoteString(val name: String, val localizeStrings: List<LocalizedValue>?) {
    class LocalizedValue(val lang: String, val value: String?)
}
