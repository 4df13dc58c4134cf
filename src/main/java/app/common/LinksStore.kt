/*
 * Process-wide holders: an in-memory list of links and fixed texts for save and load failure.
 */
package app.common

/** The promo links last downloaded. */
object LinksStore {
    var links: List<*> = emptyList<Any>()
}

object LinksMessages {
    val saved: () -> String = { "links saved" }
}

object LinksFailureMessages {
    val loadFailed: () -> String = { "links load failed" }
}
