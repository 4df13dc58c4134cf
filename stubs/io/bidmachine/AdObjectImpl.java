// Stand-in for BidMachine internals: an ad object holding its unified ad.
package io.bidmachine;

import io.bidmachine.models.AdObject;

public class AdObjectImpl<U> implements AdObject {
    private final U unifiedAd;

    public AdObjectImpl(U unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    public U getUnifiedAd() {
        return unifiedAd;
    }
}
