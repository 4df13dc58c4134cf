// Stand-in for BidMachine's media3 download and the download order, oldest start first (R8-renamed comparator).
package io.bidmachine.media3.exoplayer.offline

class Download(val id: String, val startTimeMs: Long)

object o_2 {
    @JvmStatic
    fun a(first: Download, second: Download) = first.startTimeMs.compareTo(second.startTimeMs)
}
