// Stand-in for Appodeal internals: an ad request and its state flags.
package com.appodeal.ads;

import java.util.HashMap;
import java.util.Map;

public class e2_2 {
    public boolean w;
    public boolean x;
    public boolean y;
    public boolean E;
    public boolean g;
    public final Map<String, Object> p = new HashMap<>();

    public boolean d() {
        return y;
    }
}
