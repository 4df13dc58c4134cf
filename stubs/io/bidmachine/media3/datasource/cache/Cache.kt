// Stand-in for BidMachine's media3 cache span and its least-recently-used order (R8-renamed comparator).
package io.bidmachine.media3.datasource.cache

class CacheSpan(val key: String, val position: Long, val lastTouchTimestamp: Long) : Comparable<CacheSpan> {
    override fun compareTo(other: CacheSpan): Int = if (key != other.key) key.compareTo(other.key) else position.compareTo(other.position)
}

object LeastRecentlyUsedCacheEvictor {
    @JvmStatic
    fun a(first: CacheSpan, second: CacheSpan): Int =
        if (first.lastTouchTimestamp == second.lastTouchTimestamp) first.compareTo(second)
        else first.lastTouchTimestamp.compareTo(second.lastTouchTimestamp)
}
