package app.common

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's shared pool for short background jobs (billing bookkeeping). */
object BackgroundExecutors {
    private val pool: Executor by lazy { Executors.newFixedThreadPool(2) }

    @JvmStatic fun executor(): Executor = pool
    @JvmStatic fun getExecutor(): Executor = pool
}
