// Stand-in for BidMachine's bundled media3 DRM event types: there is no DRM session here.
package io.bidmachine.media3.exoplayer.drm

class DrmSessionEventListener {
    class EventDispatcher
}

class e {
    companion object {
        @JvmStatic
        fun a(error: Exception, dispatcher: DrmSessionEventListener.EventDispatcher) {}
    }
}
