// Stand-in for an Appodeal callback holder.
package com.appodeal.ads

class u3_2(private val action: () -> Unit) {
    operator fun invoke() = action()
}
