// Stand-in for Google's datatransport API: the transformer type and the factory Firebase registers.
package com.google.android.datatransport

interface Transformer<T, U> {
    fun apply(input: T): U
}

class TransportFactory

interface TransportScheduleCallback {
    fun onSchedule(error: Exception?)
}
