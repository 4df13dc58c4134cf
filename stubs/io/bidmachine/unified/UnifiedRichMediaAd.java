// Stand-in for BidMachine internals: a unified rich media ad.
package io.bidmachine.unified;

public interface UnifiedRichMediaAd {
    void onMute();

    void onPause();

    void onResume();

    void onUnMute();
}
