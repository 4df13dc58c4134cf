// Stand-in for Appodeal's version value: dotted numbers compared part by part.
package com.appodeal.ads.utils

class Version(version: String) : Comparable<Version> {
    private val parts = version.split('.').map { it.toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
