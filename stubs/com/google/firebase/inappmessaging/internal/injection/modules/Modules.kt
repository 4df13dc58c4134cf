// Stand-in for Firebase In-App Messaging's injection modules: the pieces the app's callbacks run.
package com.google.firebase.inappmessaging.internal.injection.modules

import io.reactivex.Emitter

object TransportClientModule {
    /** Payload bytes go to the transport unchanged. */
    @JvmStatic
    fun b(bytes: ByteArray): Any = bytes
}

object ProgrammaticContextualTriggerFlowableModule {
    @JvmStatic
    fun a(emitter: Emitter<String>, eventName: String) = emitter.onNext(eventName)
}
