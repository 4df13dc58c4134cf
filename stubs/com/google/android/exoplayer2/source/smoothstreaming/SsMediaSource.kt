// Stand-in for ExoPlayer's SmoothStreaming source (module not served): nothing streams here.
package com.google.android.exoplayer2.source.smoothstreaming

class SsMediaSource {
    companion object {
        @JvmStatic
        fun a(source: SsMediaSource?) {}
    }
}
