// Stand-in for BidMachine internals: fullscreen request parameters.
package io.bidmachine.unified;

public class UnifiedFullscreenAdRequestParams {
}
