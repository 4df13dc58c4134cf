package app.common

import android.content.Context

/** Reads text files shipped in assets (privacy page, ad network list). */
object HtmlAssets {
    @JvmStatic
    fun readAsset(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun load(context: Context, fileName: String): String = readAsset(context, fileName) ?: ""
}
