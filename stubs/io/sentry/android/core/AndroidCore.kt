// Stand-in for Sentry Android's core classes (R8-renamed): only what the app's copied Sentry code names.
package io.sentry.android.core

import io.sentry.ILogger
import io.sentry.n1_2

/** Android options. */
class SentryAndroidOptions : n1_2()

/** Hint marker. */
class D_2

/** Holder of a shared instance. */
class Q_2 {
    companion object {
        @JvmField
        val b = Q_2()
    }
}

/** Build info provider. */
class y_2(@JvmField val a: ILogger)
