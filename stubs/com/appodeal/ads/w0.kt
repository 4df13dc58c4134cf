// Stand-in for Appodeal internals: network initialization; there are no networks here.
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.context.ContextProvider

class w0 {
    companion object {
        @JvmStatic
        fun a(context: ContextProvider, request: e2_2, controller: y2_2, listener: AdNetworkInitializationListener) {}
    }
}
