// Stand-in for ExoPlayer's TracksInfo, which the served 2.19 no longer has.
package com.google.android.exoplayer2

class TracksInfo
