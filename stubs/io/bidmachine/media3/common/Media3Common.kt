// Stand-in for BidMachine's bundled media3 player types: no BidMachine video plays here.
package io.bidmachine.media3.common

class DeviceInfo

class VideoSize

class FlagSet

class Tracks

class PlaybackParameters

class Metadata

class TrackSelectionParameters

class AudioAttributes

interface Player {
    interface Listener

    class Commands
}

class SimpleBasePlayer {
    companion object {
        @JvmStatic
        fun D(tracks: Tracks, listener: Player.Listener) {}

        @JvmStatic
        fun J(player: SimpleBasePlayer, listener: Player.Listener, flags: FlagSet) {}
    }
}
