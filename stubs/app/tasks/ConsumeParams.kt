// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated name).
package app.tasks

class ConsumeParams(@Suppress("UNUSED_PARAMETER") kind: Int) {
    var purchaseToken: String? = null
}
