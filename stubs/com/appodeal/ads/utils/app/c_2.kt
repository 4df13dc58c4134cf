// Stand-in for Appodeal's app info reader.
package com.appodeal.ads.utils.app

import android.content.Context
import android.content.pm.PackageInfo

class c_2 {
    fun getPackageInfo(context: Context): PackageInfo? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

    companion object {
        @JvmField val g = c_2()
    }
}
