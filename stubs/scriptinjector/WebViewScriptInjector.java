// Stand-in for an ad SDK's JavaScript helper: runs a script in a web view.
package scriptinjector;

import android.webkit.WebView;

public final class WebViewScriptInjector {
    public static void evaluate(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
