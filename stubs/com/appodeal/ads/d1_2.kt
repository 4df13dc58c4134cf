// Stand-in for Appodeal's native ad click handler: [f] runs on a click.
package com.appodeal.ads

import com.appodeal.ads.nativead.a_2

class d1_2(@JvmField val a: a_2, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val f: () -> Unit, @JvmField val g: Any?)
