// Stand-in for PerfMark (R8-renamed): tracing is off, as by default.
package N2

object b {
    @JvmStatic
    fun c() {}

    @JvmStatic
    fun e() {}
}
