package browser

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsCallback

/**
 * In-app browser: shows a page, web or asset, full screen in a WebView over [context] and reports
 * each loaded page to the callback as a tab navigation event.
 */
class InAppBrowser(val context: Activity) {
    private var dark = false
    private var callback: CustomTabsCallback? = null

    fun setDarkTheme(dark: Boolean) {
        this.dark = dark
    }

    fun setCallback(callback: CustomTabsCallback?) {
        this.callback = callback
    }

    fun open(url: String) {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                callback?.onNavigationEvent(CustomTabsCallback.NAVIGATION_FINISHED, null)
            }
        }
        webView.loadUrl(url)
        val theme = if (dark) android.R.style.Theme_DeviceDefault_NoActionBar else android.R.style.Theme_DeviceDefault_Light_NoActionBar
        Dialog(context, theme).apply { setContentView(webView) }.show()
    }
}
