// Stand-in for Appodeal internals: an ad type controller; it holds no request.
package com.appodeal.ads;

import android.content.Context;

import com.appodeal.ads.segments.c_2;

public class y2_2 {
    public final K2_2 g = new K2_2();
    public Object v;
    public int y;
    public float w;
    public float x;
    private final c_2 segment = new c_2();

    {
        g.c = this;
    }

    public e2_2 t() {
        return null;
    }

    public c_2 s() {
        return segment;
    }

    public double u() {
        return 0;
    }

    public void p(Context context) {
    }
}
