// Stand-in for Sentry's properties provider (R8-renamed).
package io.sentry.config

interface d {
    fun a(key: String): String?
}
