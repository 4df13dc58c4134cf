// Stand-in for Retrofit's Call, Callback and Response (R8-renamed); the app makes no Retrofit call.
package D3

/** Call. */
interface c_2

/** Callback. */
interface f_2 {
    fun c(call: c_2, response: a0_2)
    fun h(call: c_2, t: Throwable)
}

/** Response: raw status and body. */
class a0_2(@JvmField val a: Raw, @JvmField val b: Any?) {
    class Raw(private val code: Int) {
        fun isSuccessful() = code in 200..299
    }
}
