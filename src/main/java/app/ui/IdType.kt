/*
 * Holds an optional id and an optional LinkInfo, both null by default.
 */
package app.ui

import app.detail.LinkInfo

data class IdType(val id: Int? = null, val linkInfo: LinkInfo? = null)
