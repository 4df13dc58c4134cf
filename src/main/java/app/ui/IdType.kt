package app.ui

import app.detail.InterstitialCallback

/**
 * Both fields are optional and default to null.
 */
data class IdType(val id: Int? = null, val linkInfo: InterstitialCallback? = null)
