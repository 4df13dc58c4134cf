// Stand-in for the IAB VAST player view.
package player

class PlayerView
