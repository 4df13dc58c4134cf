// Stand-in for okio's SegmentedByteString (renamed): its segments and their cumulative end offsets.
package bytes

class LifecycleResumeCoroutine(@JvmField val segments: Array<ByteArray>, @JvmField val offsets: IntArray)
