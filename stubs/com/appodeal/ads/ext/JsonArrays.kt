// Stand-in for Appodeal's JSON extension: the items of an array.
package com.appodeal.ads.ext

import org.json.JSONArray

fun JSONArray.asList(): List<Any?> = List(length()) { opt(it) }
