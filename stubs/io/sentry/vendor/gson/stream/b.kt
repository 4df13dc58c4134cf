// Stand-in for Sentry's vendored Gson JsonWriter (R8-renamed): a compact JSON writer with the same scope stack.
package io.sentry.vendor.gson.stream

import java.io.Writer

/** Scopes on stack c: 1 empty array, 2 array, 3 empty object, 4 dangling name, 5 object, 6 empty document, 7 document. */
class b(@JvmField var b: Writer) {
    @JvmField
    var c = IntArray(32).also { it[0] = 6 }
    @JvmField
    var d = 1
    private var deferredName: String? = null

    /** Writes the pending name, if any. */
    fun Q() {
        val name = deferredName ?: return
        when (c[d - 1]) {
            5 -> b.write(','.code)
            3 -> {}
            else -> throw IllegalStateException("Nesting problem.")
        }
        c[d - 1] = 4
        string(name)
        b.write(':'.code)
        deferredName = null
    }

    /** Prepares the scope for a value. */
    fun a() {
        when (c[d - 1]) {
            6 -> c[d - 1] = 7
            1 -> c[d - 1] = 2
            2 -> b.write(','.code)
            4 -> c[d - 1] = 5
            else -> throw IllegalStateException("Nesting problem.")
        }
    }

    /** Writes null. */
    fun p(): b {
        Q()
        a()
        b.write("null")
        return this
    }

    /** Closes the current scope with the given character. */
    fun b(empty: Int, nonempty: Int, close: Char): b {
        val context = c[d - 1]
        check(context == empty || context == nonempty) { "Nesting problem." }
        check(deferredName == null) { "Dangling name: $deferredName" }
        d--
        b.write(close.code)
        return this
    }

    fun name(name: String): b {
        check(deferredName == null && d > 1) { "Nesting problem." }
        deferredName = name
        return this
    }

    fun beginObject(): b {
        Q()
        a()
        if (d == c.size) c = c.copyOf(d * 2)
        c[d++] = 3
        b.write('{'.code)
        return this
    }

    fun endObject() = b(3, 5, '}')

    fun value(value: String?): b {
        if (value == null) return p()
        Q()
        a()
        string(value)
        return this
    }

    fun value(value: Boolean): b {
        Q()
        a()
        b.write(value.toString())
        return this
    }

    fun value(value: Number?): b {
        if (value == null) return p()
        Q()
        a()
        b.write(value.toString())
        return this
    }

    private fun string(value: String) {
        b.write('"'.code)
        for (ch in value) {
            when {
                ch == '"' || ch == '\\' -> b.write("\\$ch")
                ch == '\n' -> b.write("\\n")
                ch < ' ' -> b.write(String.format("\\u%04x", ch.code))
                else -> b.write(ch.code)
            }
        }
        b.write('"'.code)
    }
}
