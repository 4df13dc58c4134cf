// Stand-in for the FinestWebView in-app browser activity: its web view, reloaded on refresh.
package com.devanna.utils

import android.app.Activity
import android.webkit.WebView

open class FinestWebViewActivity : Activity() {
    var webView: WebView? = null
}
