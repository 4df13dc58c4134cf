// Stand-in for BidMachine's media3 sliding percentile samples and their orders (R8-renamed comparators).
package io.bidmachine.media3.exoplayer.upstream

class t_2(val index: Int, val value: Float)

object SlidingPercentile {
    @JvmStatic
    fun a(first: t_2, second: t_2) = first.index - second.index

    @JvmStatic
    fun b(first: t_2, second: t_2) = first.value.compareTo(second.value)
}
