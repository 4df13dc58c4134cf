// Stand-in for Appodeal internals: the view ad renderer; there is no ad to render.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import adapters.scar.TaskRunnable;

public class f0_2 {
    public static final Handler l = new Handler(Looper.getMainLooper());
    public Runnable h;
    public Reference<View> b_3 = new WeakReference<>(null);
    public Reference<Object> g;
    public final Map<Activity, b0_2> k = new HashMap<>();
    public s_2 e;
    public s_2 f;

    public b0_2 e(Activity activity) {
        return k.computeIfAbsent(activity, key -> new b0_2());
    }

    public Integer f(y2_2 params, Object placement) {
        return params.y;
    }

    public void h(Activity activity, y2_2 params, int delay) {
        h = new TaskRunnable(this, params);
        l.postDelayed(h, delay);
    }

    public void l(Activity activity, q0_2 request, y2_2 params) {
    }

    public static void i(View view, boolean hide, boolean animate) {
    }
}
