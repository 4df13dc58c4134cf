// Stand-in for Play Billing's service connection (renamed): the client's connection state and the listener it reports to.
package app.util3

abstract class BillingConnection(@JvmField val client: Client) {
    class Client {
        @JvmField
        var connectionState = 0
        @JvmField
        var service: Any? = null
    }

    abstract fun deliver(result: BillingResult)
}
