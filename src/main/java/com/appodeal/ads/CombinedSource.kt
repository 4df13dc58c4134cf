package com.appodeal.ads

/** One source of a combined LiveData: whether it has delivered yet and its value. */
class CombinedSource {
    @JvmField
    var hasValue = false

    @JvmField
    var value: Any? = null
}
