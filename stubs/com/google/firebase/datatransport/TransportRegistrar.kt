// Stand-in for Firebase's transport registrar: one transport factory for every backend.
package com.google.firebase.datatransport

import com.google.android.datatransport.TransportFactory
import com.google.firebase.components.ComponentContainer

object TransportRegistrar {
    private val factory = TransportFactory()

    @JvmStatic
    fun a(container: ComponentContainer) = factory

    @JvmStatic
    fun b(container: ComponentContainer) = factory

    @JvmStatic
    fun c(container: ComponentContainer) = factory
}
