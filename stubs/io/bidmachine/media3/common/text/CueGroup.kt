// Stand-in for BidMachine's bundled media3 cue group.
package io.bidmachine.media3.common.text

class CueGroup
