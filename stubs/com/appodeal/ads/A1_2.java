// Stand-in for Appodeal internals: SDK flags.
package com.appodeal.ads;

public final class A1_2 {
    public static boolean m;
}
