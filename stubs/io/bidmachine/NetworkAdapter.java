// Stand-in for BidMachine internals: a network adapter; none has a rich media ad.
package io.bidmachine;

import io.bidmachine.unified.UnifiedRichMediaAd;

public class NetworkAdapter {
    public UnifiedRichMediaAd createRichMedia() {
        return null;
    }
}
