// Stand-in for Appodeal's reflection helper: a marker object of a given kind.
package com.appodeal.ads.utils.reflection

class a_2(val kind: Int)
