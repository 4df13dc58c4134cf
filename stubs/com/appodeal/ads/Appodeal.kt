// Stand-in for the Appodeal SDK entry point: no segment is assigned.
package com.appodeal.ads

object Appodeal {
    @JvmStatic
    fun getSegmentId(): Long = -1L
}
