// Stand-in for BidMachine's bundled media3 analytics collector: no player reports events here.
package io.bidmachine.media3.exoplayer.analytics

import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup

interface AnalyticsListener {
    class EventTime
}

class DefaultAnalyticsCollector {
    /**
     * Every method here has an empty body and calls no listener, whereas the media3 collector
     * hands each player event to its analytics listeners.
     */
    companion object {
        @JvmStatic fun k(time: AnalyticsListener.EventTime, commands: Player.Commands, listener: AnalyticsListener) {}
        @JvmStatic fun A(time: AnalyticsListener.EventTime, cues: CueGroup, listener: AnalyticsListener) {}
        @JvmStatic fun v(time: AnalyticsListener.EventTime, size: VideoSize, listener: AnalyticsListener) {}
        @JvmStatic fun q0(time: AnalyticsListener.EventTime, parameters: PlaybackParameters, listener: AnalyticsListener) {}
        @JvmStatic fun Y(time: AnalyticsListener.EventTime, tracks: Tracks, listener: AnalyticsListener) {}
        @JvmStatic fun n(time: AnalyticsListener.EventTime, info: DeviceInfo, listener: AnalyticsListener) {}
        @JvmStatic fun c(time: AnalyticsListener.EventTime, metadata: Metadata, listener: AnalyticsListener) {}
        @JvmStatic fun f(time: AnalyticsListener.EventTime, parameters: TrackSelectionParameters, listener: AnalyticsListener) {}
        @JvmStatic fun c0(time: AnalyticsListener.EventTime, attributes: AudioAttributes, listener: AnalyticsListener) {}
        @JvmStatic fun Z(collector: DefaultAnalyticsCollector, player: Player, listener: AnalyticsListener, flags: FlagSet) {}
    }
}
