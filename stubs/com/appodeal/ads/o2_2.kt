// Stand-in for Appodeal internals: the test-waterfall settings of an ad request.
package com.appodeal.ads

class o2_2(val b: Boolean, val requestPath: String)
