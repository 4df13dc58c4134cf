// Stand-in for BidMachine's media3 slow-motion segment and its order: start, end, then divisor (R8-renamed).
package io.bidmachine.media3.extractor.metadata.mp4

class SlowMotionData {
    class Segment(val startTimeMs: Long, val endTimeMs: Long, val speedDivisor: Int) {
        companion object {
            @JvmStatic
            fun a(first: Segment, second: Segment) = compareValuesBy(first, second, Segment::startTimeMs, Segment::endTimeMs, Segment::speedDivisor)
        }
    }
}
