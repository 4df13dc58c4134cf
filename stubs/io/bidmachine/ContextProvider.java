// Stand-in for BidMachine internals: the context provider.
package io.bidmachine;

public interface ContextProvider {
}
