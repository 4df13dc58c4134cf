// Stand-in for Appodeal internals: a scheduled utility task with nothing to do here.
package com.appodeal.ads.utils

class j_2 {
    fun d() {}
}
