// Stand-in for Sentry's vendored Gson JsonToken: Gson's own.
package io.sentry.vendor.gson.stream

typealias JsonToken = com.google.gson.stream.JsonToken
