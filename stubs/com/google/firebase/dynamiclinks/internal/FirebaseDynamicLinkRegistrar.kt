// Stand-in for Firebase Dynamic Links' component registrar.
package com.google.firebase.dynamiclinks.internal

import com.google.firebase.components.ComponentContainer
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class FirebaseDynamicLinkRegistrar {
    companion object {
        /**
         * Ignores the container and returns one shared instance, while Firebase's registrar builds
         * the instance from the container.
         */
        @JvmStatic
        fun a(container: ComponentContainer): FirebaseDynamicLinks = FirebaseDynamicLinks.getInstance()
    }
}
