package app.fulltext.install

/**
 * Holds message text already resolved from the error code, not the code.
 */
data class DownloadFeatureError(
    val message: String
) : FeatureErrorBase()
