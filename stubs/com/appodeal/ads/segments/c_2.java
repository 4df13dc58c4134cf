// Stand-in for Appodeal internals: a placement segment.
package com.appodeal.ads.segments;

public final class c_2 {
    public String b_3 = "";
}
