// Stand-in for an R8 enum switch map: the index of an enum constant.
package h

object v_2 {
    @JvmStatic
    fun c(value: Enum<*>): Int = value.ordinal
}
