// Stand-in for Appodeal's context provider over a holder.
package com.appodeal.ads.context

class a_2(@JvmField val a: b)
