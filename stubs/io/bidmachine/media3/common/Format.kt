// Stand-in for BidMachine's media3 track format: its bitrate.
package io.bidmachine.media3.common

class Format(val bitrate: Int)
