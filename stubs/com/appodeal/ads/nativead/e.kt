// Stand-in for Appodeal's native ad dimensions.
package com.appodeal.ads.nativead

object e {
    @JvmField val a = 0
}
