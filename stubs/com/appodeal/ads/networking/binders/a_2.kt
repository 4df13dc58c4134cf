// Stand-in for Appodeal's request binder versions: a = build version, b = SDK version.
package com.appodeal.ads.networking.binders

class a_2(@JvmField val a: String, @JvmField val b: String)
