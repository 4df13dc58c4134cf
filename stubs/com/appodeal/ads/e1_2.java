// Stand-in for Appodeal internals: an ad object and its unified ad.
package com.appodeal.ads;

public class e1_2 {
    public UnifiedAd f;
    public Object g;
    public Object h;

    public void i() {
    }

    public interface UnifiedAd {
        void load(Object contextProvider, Object params, Object adUnitParams, Object callback);
    }
}
