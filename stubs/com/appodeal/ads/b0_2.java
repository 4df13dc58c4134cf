// Stand-in for Appodeal internals: a view renderer's state for one activity.
package com.appodeal.ads;

public final class b0_2 {
    public s_2 a;
    public k3_2 b;
}
