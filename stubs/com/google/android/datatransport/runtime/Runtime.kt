// Stand-in for datatransport's runtime values: a backend and an event for it.
package com.google.android.datatransport.runtime

class TransportContext(val backendName: String)

class EventInternal(val transportName: String, val payload: ByteArray, val eventMillis: Long)
