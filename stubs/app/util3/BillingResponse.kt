// Stand-in for Play Billing's prepared BillingResult constants.
package app.util3

object BillingResponse {
    @JvmField val DEFAULT = BillingResult(0, "")
    @JvmField val DISCONNECTED = BillingResult(-1, "Service disconnected.")
}

object n_2 {
    @JvmField val k = BillingResponse.DISCONNECTED
    @JvmField val h = BillingResult(5, "Invalid purchase token.")
    @JvmField val b = BillingResult(-2, "Client does not support acknowledging purchases.")
}
