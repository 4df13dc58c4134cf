// Stand-in for Firebase's platform info: user-agent publisher and library version extractors.
package com.google.firebase.platforminfo

import com.google.firebase.components.ComponentContainer

class DefaultUserAgentPublisher {
    companion object {
        @JvmStatic
        fun a(container: ComponentContainer) = DefaultUserAgentPublisher()
    }
}

object LibraryVersionComponent {
    interface VersionExtractor<T> {
        fun extract(context: T): String
    }
}
