package app.links

/**
 * Paths of https://links.example/ that DeepLinkLambda routes; the ordinal is the UriMatcher code.
 */
enum class DeepLinkMap(val path: String) {
    HOME("home"),
    SALES("sales/*"),
    RE_TRANSLATE_PAGE("translate/*/*"),
}
