// Stand-in for Appodeal internals: the context provider; no activity is tracked.
package com.appodeal.ads.context;

import android.app.Activity;
import android.content.Context;

public final class h_2 {
    public static final h_2 b = new h_2();
    public final AppContext a = new AppContext();

    public Activity getResumedActivity() {
        return null;
    }

    public static final class AppContext {
        public Context b;

        public Context getApplicationContext() {
            return b.getApplicationContext();
        }
    }
}
