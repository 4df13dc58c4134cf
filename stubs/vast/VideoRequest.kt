// Stand-in for the IAB VAST request: the orientation it prefers, -1 for none.
package vast

class VideoRequest(val preferredOrientation: Int = -1)
