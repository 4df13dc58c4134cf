// Stand-in for Appodeal internals: tells an ad activity apart.
package com.appodeal.ads.utils;

import android.app.Activity;

import com.explorestack.iab.vast.activity.VastActivity;

public final class b {
    public static boolean a(Activity activity) {
        return activity instanceof VastActivity;
    }
}
