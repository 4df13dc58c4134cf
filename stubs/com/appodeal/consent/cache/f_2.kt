// Stand-in for Appodeal's consent cache: the IAB consent preferences.
package com.appodeal.consent.cache

import android.content.SharedPreferences

class f_2(@JvmField val b: SharedPreferences)
