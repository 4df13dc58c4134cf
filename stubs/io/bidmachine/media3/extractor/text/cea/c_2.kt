// Stand-in for BidMachine's media3 CEA-708 cue and its order, highest priority first (R8-renamed).
package io.bidmachine.media3.extractor.text.cea

class c_2(val priority: Int) {
    companion object {
        @JvmStatic
        fun a(first: c_2, second: c_2) = second.priority.compareTo(first.priority)
    }
}
