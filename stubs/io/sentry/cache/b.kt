// Stand-in for Sentry's envelope cache (R8-renamed): its charset.
package io.sentry.cache

class b {
    companion object {
        @JvmField
        val i: java.nio.charset.Charset = Charsets.UTF_8
    }
}
