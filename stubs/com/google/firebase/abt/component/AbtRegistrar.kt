// Stand-in for Firebase A/B Testing's registrar: its component holds nothing here.
package com.google.firebase.abt.component

import com.google.firebase.components.ComponentContainer

class AbtComponent

object AbtRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer) = AbtComponent()
}
