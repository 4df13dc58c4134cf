// Stand-in for the IAB click callback.
package clicks

interface ClickCallback
