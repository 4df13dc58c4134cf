// Stand-in for androidx.webkit (not served): only the web message listener type.
package androidx.webkit

import android.net.Uri
import android.webkit.WebView

class WebViewCompat {
    interface WebMessageListener {
        fun onPostMessage(view: WebView, message: WebMessageCompat, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy)
    }
}

class WebMessageCompat(val data: String?)

abstract class JavaScriptReplyProxy {
    abstract fun postMessage(message: String)
}
