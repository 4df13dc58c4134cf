// Stand-in for BidMachine's bundled media3 listener set event types.
package io.bidmachine.media3.common.util

import io.bidmachine.media3.common.FlagSet

class ListenerSet {
    interface Event<T> {
        fun invoke(listener: T)
    }

    interface IterationFinishedEvent<T> {
        fun invoke(listener: T, flags: FlagSet)
    }
}

interface Consumer<T> {
    fun accept(value: T)
}
