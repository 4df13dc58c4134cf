// Stand-in for BidMachine internals: the SDK log.
package io.bidmachine.core;

public final class Logger {
    public static void log(Throwable error) {
        android.util.Log.w("BidMachine", error);
    }
}
