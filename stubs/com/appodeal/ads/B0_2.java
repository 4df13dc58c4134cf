// Stand-in for Appodeal internals: a view ad request and its unified ad.
package com.appodeal.ads;

public class B0_2 extends e2_2 {
    public Object r;
}
