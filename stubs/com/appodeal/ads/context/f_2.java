// Stand-in for Appodeal internals: the activity provider; no activity is tracked.
package com.appodeal.ads.context;

import android.app.Activity;

public final class f_2 {
    public static final class b {
        public static final b a = new b();

        public Activity a() {
            return null;
        }
    }
}
