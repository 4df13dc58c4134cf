// Stand-in for gRPC's Status (renamed): a code and a description.
package app.status

class ShutdownStatus(val code: String, val description: String?) {
    fun withMessage(message: String) = ShutdownStatus(code, message)

    companion object {
        @JvmField
        val CLOSED = ShutdownStatus("UNAVAILABLE", null)
    }
}
