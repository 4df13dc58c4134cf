// Stand-in for Sentry's hint markers (R8-renamed): cached and backfillable.
package io.sentry.hints

interface d
interface b
