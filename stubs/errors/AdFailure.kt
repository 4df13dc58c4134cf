// Stand-in for the IAB error: a code and a message.
package errors

class AdFailure(val code: Int, val message: String?) {
    override fun toString() = "AdFailure($code, $message)"
}
