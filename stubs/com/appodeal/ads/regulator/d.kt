// Stand-in for Appodeal's consent regulator event: a form is to be shown.
package com.appodeal.ads.regulator

class d(@JvmField val a: Any?) : g_2()
