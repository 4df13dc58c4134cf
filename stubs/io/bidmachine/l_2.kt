// Stand-in for BidMachine internals: error delivery to an ad process callback; no ad runs here.
package io.bidmachine

import io.bidmachine.utils.BMError

class l_2 {
    companion object {
        @JvmStatic
        fun a(error: BMError, callback: AdProcessCallback) {}

        @JvmStatic
        fun b(error: BMError, callback: AdProcessCallback) {}
    }
}
