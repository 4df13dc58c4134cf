// Stand-in for BidMachine's bundled media3 source event types: no media loads here.
package io.bidmachine.media3.exoplayer.source

class MediaSource {
    class MediaPeriodId
}

class MediaLoadData

interface MediaSourceEventListener {
    class EventDispatcher {
        companion object {
            @JvmStatic
            fun e(dispatcher: EventDispatcher, listener: MediaSourceEventListener, id: MediaSource.MediaPeriodId, data: MediaLoadData) {}
        }
    }
}
