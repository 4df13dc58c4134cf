// Stand-in for Firebase Sessions: session events encoded as JSON; nothing is sent.
package com.google.firebase.sessions

import com.google.firebase.components.ComponentContainer
import com.google.gson.Gson

class FirebaseSessions

object FirebaseSessionsRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer) = FirebaseSessions()
}

class SessionEvent(val eventType: String, val sessionId: String)

class EventGDTLogger {
    companion object {
        @JvmStatic
        fun a(logger: EventGDTLogger, event: SessionEvent): ByteArray = Gson().toJson(event).toByteArray()
    }
}
