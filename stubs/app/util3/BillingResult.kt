// Stand-in for Play Billing's BillingResult (obfuscated name): response code and debug message.
package app.util3

class BillingResult(@JvmField val responseCode: Int, @JvmField val debugMessage: String) {
    val a: Int get() = responseCode
}
