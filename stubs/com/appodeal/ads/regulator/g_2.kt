// Stand-in for Appodeal's consent regulator: the base of its events.
package com.appodeal.ads.regulator

open class g_2
