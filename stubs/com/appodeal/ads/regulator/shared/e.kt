// Stand-in for Appodeal's shared regulator keys: section name and the preference key part it collects.
package com.appodeal.ads.regulator.shared

object e {
    @JvmField
    val a: Lazy<Array<Pair<String, String>>> = lazy { arrayOf("tcf" to "IABTCF_", "usp" to "IABUSPrivacy", "gpp" to "IABGPP_") }
}
