// Stand-in for the IAB MRAID web view: click state on a plain WebView.
package web;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdWebView extends WebView {
    public final AtomicBoolean clickDisabled = new AtomicBoolean();
    public Runnable pendingClick;

    public AdWebView(Context context) {
        super(context);
    }
}
