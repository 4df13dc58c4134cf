// Stand-in for BidMachine's media3 track selection orders (R8-renamed comparators).
package io.bidmachine.media3.exoplayer.trackselection

import io.bidmachine.media3.common.Format

object BaseTrackSelection {
    /** Highest bitrate first. */
    @JvmStatic
    fun a(first: Format, second: Format) = second.bitrate - first.bitrate
}

object DefaultTrackSelector {
    /** No order. */
    @JvmStatic
    fun a(first: Int?, second: Int?) = 0

    /** Format values ascending, an unset value (-1) first. */
    @JvmStatic
    fun b(first: Int, second: Int) = when {
        first == -1 -> if (second == -1) 0 else -1
        second == -1 -> 1
        else -> first - second
    }
}

/** Audio track: selections compare by their best track. */
class g_2(val score: Int) : Comparable<g_2> {
    override fun compareTo(other: g_2) = score.compareTo(other.score)

    companion object {
        @JvmStatic
        fun compareSelections(first: List<g_2>, second: List<g_2>) = first.max().compareTo(second.max())
    }
}

/** Text track: selections compare by their first track. */
class c_2(val score: Int) : Comparable<c_2> {
    override fun compareTo(other: c_2) = score.compareTo(other.score)

    companion object {
        @JvmStatic
        fun compareSelections(first: List<c_2>, second: List<c_2>) = first[0].compareTo(second[0])
    }
}

/** Video track: quality, then bitrate. */
class i_2(val quality: Int, val bitrate: Int) {
    companion object {
        @JvmStatic
        fun b(first: i_2, second: i_2) = first.quality.compareTo(second.quality)

        @JvmStatic
        fun a(first: i_2, second: i_2) = first.bitrate.compareTo(second.bitrate)

        @JvmStatic
        fun compareSelections(first: List<i_2>, second: List<i_2>): Int {
            val best = Comparator(::b).then(::a)
            return best.compare(first.maxWith(best), second.maxWith(best))
        }
    }
}
