// Stand-in for the IAB MRAID JavaScript bridge: runs scripts in its web view.
package web;

import android.webkit.WebView;

public final class ScriptBridge {
    private final WebView webView;

    public ScriptBridge(WebView webView) {
        this.webView = webView;
    }

    public void evaluate(String script) {
        webView.evaluateJavascript(script, null);
    }
}
