package common

object FeatureFlags {
    /** The premium screen as a web page instead of the native layout. */
    val webViewEnabled = false
}
