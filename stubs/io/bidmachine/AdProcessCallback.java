// Stand-in for BidMachine internals: the ad process callback.
package io.bidmachine;

public interface AdProcessCallback {
}
