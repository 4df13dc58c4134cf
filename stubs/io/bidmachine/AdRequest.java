// Stand-in for BidMachine internals: an ad request.
package io.bidmachine;

public class AdRequest {
}
