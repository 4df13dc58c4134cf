// Stand-in for BidMachine adaptive rendering's phase order (R8-renamed comparator).
package io.bidmachine.ads.networks.adaptiverendering

import io.bidmachine.protobuf.rendering.Rendering

object f_2 {
    @JvmStatic
    fun a(first: Rendering.Phase, second: Rendering.Phase) = first.order.compareTo(second.order)
}
