// Stand-in for Appodeal's native ad: its assets and click action.
package com.appodeal.ads.nativead

class a_2(@JvmField val b: Any?, @JvmField val d_3: Any?, @JvmField val f: () -> Unit, @JvmField val g: Any?)
