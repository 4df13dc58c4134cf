// Stand-in for Appodeal's IAB adapter utils (obfuscated listener b and its value a_2): no Appodeal SDK here.
package com.appodeal.ads.adapters.iab.utils

class a_2

interface b {
    fun c(value: a_2?)
    fun b()
    fun a()
}
