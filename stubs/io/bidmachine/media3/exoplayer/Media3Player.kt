// Stand-in for BidMachine's bundled media3 player internals (obfuscated names): no player runs here.
package io.bidmachine.media3.exoplayer

import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.VideoSize

class B_2 {
    companion object {
        @JvmStatic
        fun d(info: DeviceInfo, listener: Player.Listener) {}

        @JvmStatic
        fun h(player: B_2, listener: Player.Listener) {}

        @JvmStatic
        fun e(size: VideoSize, listener: Player.Listener) {}
    }
}

class E_2 {
    companion object {
        @JvmStatic
        fun t(player: E_2, update: ExoPlayerImplInternal.PlaybackInfoUpdate) {}
    }
}

class ExoPlayerImplInternal {
    class PlaybackInfoUpdate

    interface PlaybackInfoUpdateListener {
        fun onPlaybackInfoUpdate(update: PlaybackInfoUpdate)
    }
}
