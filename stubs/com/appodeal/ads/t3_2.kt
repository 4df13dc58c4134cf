// Stand-in for Appodeal's native ad step run once its media assets are copied.
package com.appodeal.ads

class t3_2(private val next: () -> Unit) : () -> Unit {
    override fun invoke() = next()
}
