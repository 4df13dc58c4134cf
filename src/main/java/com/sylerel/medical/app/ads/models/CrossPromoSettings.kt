/*
 * Holds the cross-promotion settings and converts them to and from JSON with Gson. Colours are
 * kept as ARGB ints. The adapter writes them as eight-digit hex strings and reads them back
 * through Color.parseColor.
 */
package com.sylerel.medical.app.ads.models

import android.graphics.Color
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Remote-config settings of the cross-promotion banner: gradient colours, period, switch, count. */
data class CrossPromoSettings(
    val startColor: Int,
    val endColor: Int,
    val periodMillis: Int,
    val isEnabled: Boolean,
    val maxCount: Int,
)

fun toCrossPromoSettings(startColor: String, endColor: String, periodMillis: Int, isEnabled: Boolean, maxCount: Int) =
    CrossPromoSettings(Color.parseColor(startColor), Color.parseColor(endColor), periodMillis, isEnabled, maxCount)

/** Writes the colours as "#AARRGGBB" strings, as remote config holds them. */
class CrossPromoSettingsAdapter : TypeAdapter<CrossPromoSettings>() {
    override fun write(out: JsonWriter, value: CrossPromoSettings) {
        out.beginObject()
        // %08X pads to eight hex digits so the alpha byte is kept; opaque red 0xFFFF0000 is
        // written as "#FFFF0000".
        out.name("start_color").value(String.format("#%08X", value.startColor))
        out.name("end_color").value(String.format("#%08X", value.endColor))
        out.name("period").value(value.periodMillis)
        out.name("enabled").value(value.isEnabled)
        out.name("max_count").value(value.maxCount)
        out.endObject()
    }

    override fun read(reader: JsonReader): CrossPromoSettings {
        val values = HashMap<String, String>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Booleans are stored as text so that every value fits one string map. Numbers come
            // back from nextString as their text, for example 5000 as "5000", and are parsed
            // below.
            values[name] = if (reader.peek() == JsonToken.BOOLEAN) reader.nextBoolean().toString() else reader.nextString()
        }
        reader.endObject()
        // A missing key throws NoSuchElementException from getValue; unknown keys stay in the map
        // and are ignored.
        return toCrossPromoSettings(
            values.getValue("start_color"),
            values.getValue("end_color"),
            values.getValue("period").toInt(),
            values.getValue("enabled").toBoolean(),
            values.getValue("max_count").toInt(),
        )
    }
}
