// Stand-in for Appodeal's consent regulator failed state.
package com.appodeal.ads.regulator

class i_2(@JvmField val a: Throwable)
