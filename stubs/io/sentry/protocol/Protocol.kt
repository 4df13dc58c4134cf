// Stand-in for Sentry's protocol classes (R8-renamed): plain holders of what the app's copied Sentry code sets.
package io.sentry.protocol

/** Event id. */
class SentryId(private val id: String) {
    override fun toString() = id
}

/** Id returned by the hub. */
class t_2

/** Transaction. */
class A_2

/** Contexts. */
class c_2 : java.util.concurrent.ConcurrentHashMap<String, Any>()

/** Request, debug meta, SDK version and user, each kept as the JSON object it was read from. */
class n_2(@JvmField val a: Map<*, *>?)
class d(@JvmField val a: Map<*, *>?)
class r_2(@JvmField val a: Map<*, *>?)
class D_2(@JvmField val a: Map<*, *>?)

/** Exception mechanism. */
class j_2

/** Stack frame. */
class x {
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var f: Int? = null
    @JvmField var j: Boolean? = null
    @JvmField var l: Boolean? = null
}

/** Stack trace. */
class y_2(@JvmField val a: List<x>) {
    @JvmField var d: Boolean? = null
}

/** Exception. */
class s_2 {
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var f: Long? = null
    @JvmField var g: y_2? = null
    @JvmField var h: j_2? = null
}
