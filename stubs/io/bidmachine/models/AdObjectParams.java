// Stand-in for BidMachine internals: ad object parameters.
package io.bidmachine.models;

public class AdObjectParams {
}
