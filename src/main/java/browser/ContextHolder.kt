package browser

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient

/** In-app browser: shows a page, web or asset, full screen in a WebView over [context]. */
class ContextHolder(val context: Activity) {
    private var dark = false
    private var client: WebViewClient? = null

    fun setDarkTheme(dark: Boolean) {
        this.dark = dark
    }

    fun setDarkMode(dark: Boolean) = setDarkTheme(dark)

    /** The callback follows the pages the browser loads. */
    fun setCallback(callback: WebViewClient?) {
        client = callback
    }

    fun loadUrl(url: String) = open(url)

    fun open(url: String) {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = client ?: WebViewClient()
        webView.loadUrl(url)
        val theme = if (dark) android.R.style.Theme_DeviceDefault_NoActionBar else android.R.style.Theme_DeviceDefault_Light_NoActionBar
        Dialog(context, theme).apply { setContentView(webView) }.show()
    }
}
