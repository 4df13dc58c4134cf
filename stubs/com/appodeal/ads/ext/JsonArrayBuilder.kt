// Stand-in for Appodeal's JSON array builder DSL, over org.json.
package com.appodeal.ads.ext

import org.json.JSONArray

class JsonArrayBuilder {
    val jsonArray = JSONArray()

    fun putValues(values: Collection<Any?>) {
        values.forEach { jsonArray.put(it) }
    }
}
