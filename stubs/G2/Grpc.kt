// Stand-in for gRPC internals (R8-renamed) that the app's copied channel code names; no channel is ever built.
package G2

import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Message producer. */
interface J2_2 {
    fun next(): InputStream?
}

/** Client transport. */
interface K_2

/** Pick arguments: their call options' wait-for-ready flag. */
class Q1(@JvmField val a: Options) {
    class Options {
        @JvmField
        var h: Boolean? = null
    }
}

/** Managed channel: subchannel picker, shutdown flag, delayed transport and sync executor. */
class t1_2(@JvmField val D: K_2, @JvmField val m: Executor) {
    abstract class Picker {
        abstract fun e(args: Q1): Any?
    }

    @JvmField
    var x: Picker? = null
    @JvmField
    val F = AtomicBoolean()
}

/** Task on a channel; kind 3 leaves idle mode, which this stand-in has none of. */
class Y_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {}
}

/** Transport of a pick result. */
object D0_2 {
    @JvmStatic
    fun f(result: Any?, waitForReady: Boolean): K_2? = result as? K_2
}

/** String helpers. */
object E1_2 {
    @JvmStatic
    fun C(value: Any?): String = value.toString()

    @JvmStatic
    fun u(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}

/** Shared instance holder. */
class K2_2 {
    companion object {
        @JvmField
        val a = K2_2()
    }
}
