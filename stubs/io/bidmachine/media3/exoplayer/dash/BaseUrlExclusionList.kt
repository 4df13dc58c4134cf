// Stand-in for BidMachine's media3 DASH base URL order: priority, then service location (R8-renamed comparator).
package io.bidmachine.media3.exoplayer.dash

import io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl

object BaseUrlExclusionList {
    @JvmStatic
    fun a(first: BaseUrl, second: BaseUrl): Int {
        val byPriority = first.priority.compareTo(second.priority)
        return if (byPriority != 0) byPriority else first.serviceLocation.compareTo(second.serviceLocation)
    }
}
