// Stand-in for BidMachine internals: an ad object.
package io.bidmachine.models;

public interface AdObject {
}
