/*
 * Builds remote-config log text on each invocation, reading the loader's properties at that moment
 * rather than at construction, so the message reflects current values.
 */
package app.remoteconfig

import app.strings.StringFormatter

class PremiumConfigLog(
    private val config: RemoteConfigLoader,
    private val variant: Int,
) : () -> Any {
    // Variant 0 describes the premium purchase settings, any other the ads networks data.
    override fun invoke(): Any = when (variant) {
        0 -> {
            "premiumBayPackUrl: " +
                config.premiumBayPackUrl +
                ", premiumBayDayDifference: " +
                config.premiumBayDayDifference +
                ", premiumBayNumberOfDaysBeforePurchaseScreen: " +
                config.premiumBayDaysBeforePurchaseScreen
        }

        else -> {
            // Only this branch goes through the string formatter; the other joins strings with
            // plus.
            StringFormatter.concat("adsNetworksData: ", config.adsNetworksData)
        }
    }
}
