// Stand-in for Appodeal internals: an ad type's load callbacks; no loads happen.
package com.appodeal.ads;

import com.appodeal.ads.networking.LoadingError;

public class K2_2 {
    public K2_2 a = this;
    public y2_2 c;

    public y2_2 a() {
        return c;
    }

    public void k(e2_2 request, e1_2 adObject) {
    }

    public void l(e2_2 request, e1_2 adObject, LoadingError error) {
    }

    public void d(Object adId, Object ad, Object url, Object listener) {
    }
}
