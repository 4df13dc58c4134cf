package com.appodeal.ads

/** One source of a combined LiveData: whether it has delivered yet ([a]) and its value ([b]). */
class M1_2 {
    @JvmField
    var a = false

    @JvmField
    var b: Any? = null
}
