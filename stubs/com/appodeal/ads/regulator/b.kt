// Stand-in for Appodeal's consent regulator event: ads may be shown.
package com.appodeal.ads.regulator

class b : g_2() {
    companion object {
        @JvmField val a = b()
    }
}
