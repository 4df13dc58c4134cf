// Stand-in for Firebase Common's registrar: the app facts it publishes as library versions.
package com.google.firebase

import android.content.Context
import android.content.pm.PackageManager

object FirebaseCommonRegistrar {
    /** Target SDK. */
    @JvmStatic
    fun a(context: Context) = context.applicationInfo?.targetSdkVersion?.toString() ?: ""

    /** Minimum SDK. */
    @JvmStatic
    fun b(context: Context) = context.applicationInfo?.minSdkVersion?.toString() ?: ""

    /** Device kind: tv, watch, auto, embedded or empty. */
    @JvmStatic
    fun c(context: Context): String {
        val pm = context.packageManager
        return when {
            pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> "tv"
            pm.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    /** Installer package. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun d(context: Context) = context.packageManager.getInstallerPackageName(context.packageName) ?: ""
}
