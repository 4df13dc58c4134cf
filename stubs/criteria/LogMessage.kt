// Stand-in for an Appodeal targeting criterion (renamed): the kind of its value and the value.
package criteria

class LogMessage(@JvmField val kind: Int, @JvmField val value: Any?)
