// Stand-in for BidMachine internals: ad types.
package io.bidmachine;

public enum AdsType { RichMedia }
