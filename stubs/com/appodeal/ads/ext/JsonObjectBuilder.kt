// Stand-in for Appodeal's JSON object builder DSL, over org.json.
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder {
    val jsonObject = JSONObject()

    /** Puts the value (collections and maps wrapped as JSON); a null value is left out. */
    fun hasValue(key: String, value: Any?) {
        if (value != null) jsonObject.put(key, JSONObject.wrap(value))
    }

    fun hasObject(key: String, value: JSONObject?) {
        if (value != null) jsonObject.put(key, value)
    }
}

fun jsonObject(build: JsonObjectBuilder.() -> Unit): JSONObject = JsonObjectBuilder().apply(build).jsonObject
