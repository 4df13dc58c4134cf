/*
 * Builds one of three log messages around the flag, with index 0 or 1 choosing a message and any
 * other index giving the download line.
 */
package app.dravetor

import kotlin.jvm.internal.Lambda

class BooleanLogLambda(
    val flag: Boolean,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (index) {
    0 -> "deleteOldDatabase is not delete $flag"
    1 -> "setListShown m_shownScrollContainer=$flag"
    else -> "downloadAndExtractZipImpl success: $flag"
    }
}
