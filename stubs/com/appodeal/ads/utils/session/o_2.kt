// Stand-in for Appodeal's session manager; no ad session is started here.
package com.appodeal.ads.utils.session

object o_2 {
    @JvmField val b = Holder()

    class Holder {
        val a = Sessions()
    }

    class Sessions {
        fun e(): e? = null
    }
}
