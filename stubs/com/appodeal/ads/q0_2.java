// Stand-in for Appodeal internals: a render request.
package com.appodeal.ads;

import com.appodeal.ads.segments.c_2;

public final class q0_2 {
    public q0_2(c_2 segment, s_2 placement, boolean flag, boolean render) {
    }
}
