// Stand-in for Firebase's executors registrar: background, blocking, lite and main-thread executors.
package com.google.firebase.concurrent

import android.os.Handler
import android.os.Looper
import com.google.firebase.components.ComponentContainer
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Plain pools with default thread factories, four background threads and one lite thread, unlike
 * Firebase's named, prioritized ones.
 */
object ExecutorsRegistrar {
    private val background: ExecutorService by lazy { Executors.newFixedThreadPool(4) }
    private val blocking: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val lite: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val ui = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmStatic
    fun g(container: ComponentContainer) = background

    @JvmStatic
    fun e(container: ComponentContainer) = blocking

    @JvmStatic
    fun a(container: ComponentContainer) = lite

    @JvmStatic
    fun d(container: ComponentContainer) = ui
}
