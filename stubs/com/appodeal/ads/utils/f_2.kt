// Stand-in for an Appodeal comparable targeting value (R8-renamed).
package com.appodeal.ads.utils

class f_2(private val value: Long) {
    fun a(other: f_2) = value.compareTo(other.value)
}
