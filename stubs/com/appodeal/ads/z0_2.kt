// Stand-in for Appodeal's advertising id: none without Play services.
package com.appodeal.ads

class z0_2(val id: String?) {
    companion object {
        @JvmField val f = z0_2(null)
    }
}
