// Stand-in for the IAB MRAID controller: its web view and bridge.
package web;

public final class WebAdController {
    public AdWebView webView;
    public ScriptBridge scriptBridge;
}
