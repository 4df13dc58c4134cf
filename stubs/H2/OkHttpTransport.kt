// Stand-in for gRPC's OkHttp transport internals (R8-renamed): channel builder negotiation and a stream's header state.
package H2

/** Channel builder: its negotiation type. */
class j_2 {
    enum class Negotiation { TLS, PLAINTEXT }

    @JvmField
    var g = Negotiation.TLS
}

/** Client stream: its method, GET flag and transport state. */
class m_2(@JvmField val j: Method, @JvmField val n: l_2) {
    class Method(@JvmField val b_3: String)

    @JvmField
    var q = false
}

/** Transport state: lock and the headers and path of the started stream. */
class l_2 {
    @JvmField
    val x = Any()
    var headers: F2.m0? = null
    var path: String? = null

    companion object {
        @JvmStatic
        fun m(state: l_2, headers: F2.m0, path: String) {
            state.headers = headers
            state.path = path
        }
    }
}
