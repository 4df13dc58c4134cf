// Stand-in for Play Billing's BillingResult under its obfuscated name v.d.
package v

typealias d = app.util3.BillingResult
