// Stand-in for a BidMachine media3 UI track entry and its two orders (R8-renamed).
package io.bidmachine.media3.ui

class N_2(val groupIndex: Int, val trackIndex: Int) {
    companion object {
        @JvmStatic
        fun a(first: N_2, second: N_2) = first.groupIndex.compareTo(second.groupIndex)

        @JvmStatic
        fun b(first: N_2, second: N_2) = first.trackIndex.compareTo(second.trackIndex)
    }
}
