/*
 * Holds a language id and an optional URL, both with defaults.
 */
package app.dravetor

data class FavoriteItem(var langId: Int = 0, var url: String? = null)
