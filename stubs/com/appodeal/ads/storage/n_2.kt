// Stand-in for Appodeal's key-value storage: the app's shared preferences.
package com.appodeal.ads.storage

import android.content.Context
import android.content.SharedPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class n_2(private val context: Context) {
    fun c(type: b): SharedPreferences = context.getSharedPreferences("appodeal_" + type.name, Context.MODE_PRIVATE)

    fun g(): CoroutineContext = Dispatchers.IO

    fun h(): CoroutineScope = CoroutineScope(g())
}
