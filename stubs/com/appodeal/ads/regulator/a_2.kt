// Stand-in for Appodeal's consent regulator event: the form was dismissed.
package com.appodeal.ads.regulator

class a_2 : g_2() {
    companion object {
        @JvmField val a = a_2()
    }
}
