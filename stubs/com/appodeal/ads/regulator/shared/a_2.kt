// Stand-in for Appodeal's shared regulator over its storage.
package com.appodeal.ads.regulator.shared

class a_2(@JvmField val a: b)
