package app.detail

/**
 * Loads the rendered article HTML into the fragment's WebView,
 * resolving relative links against the app's assets.
 */
suspend fun LoadHtmlCoroutine(
    fragment: DetailFragment,
    html: String
): Unit {
    // Callers must be on the main thread here, because this touches the WebView.
    fragment.m_webView.loadDataWithBaseURL(
        "file:///android_asset/",
        html,
        "text/html; charset=UTF-8",
        "UTF-8",
        null
    )
}
