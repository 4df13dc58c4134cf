// Stand-in for the IAB MRAID view.
package mraid

class MraidContainer
