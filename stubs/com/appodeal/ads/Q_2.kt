// Stand-in for Appodeal's loaded ad object: a = ad id, r = click URL.
package com.appodeal.ads

class Q_2(@JvmField val a: Any?, @JvmField val r: Any?)
