// Stand-in for BidMachine's media3 DASH base URL: address, service location and priority.
package io.bidmachine.media3.exoplayer.dash.manifest

class BaseUrl(val url: String, val serviceLocation: String, val priority: Int)
