// Stand-in for BidMachine's media3 WebVTT style matches and cue infos with their orders (R8-renamed).
package io.bidmachine.media3.extractor.text.webvtt

class d(val score: Int) {
    companion object {
        @JvmStatic
        fun a(first: d, second: d) = first.score.compareTo(second.score)
    }
}

class WebvttCueInfo(val startTimeUs: Long)

object h_2 {
    @JvmStatic
    fun a(first: WebvttCueInfo, second: WebvttCueInfo) = first.startTimeUs.compareTo(second.startTimeUs)
}
