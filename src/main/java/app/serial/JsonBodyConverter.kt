/*
 * Decodes an OkHttp response body into the type described by kType with kotlinx.serialization,
 * skipping JSON keys the target does not declare.
 */
package app.serial

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import kotlin.io.use
import kotlin.reflect.KType

class JsonBodyConverter(private val kType: KType) : BodyConverter<Any?> {

    /**
     * The argument is cast, so anything other than a ResponseBody or null throws
     * ClassCastException.
     */
    override fun convert(`object`: Any?): Any? = convert(`object` as ResponseBody?)

    fun convert(body: ResponseBody?): Any? {
        if (body == null) return null

        // use closes the body after reading, including when decoding throws.
        body.use {
            return json.decodeFromString(
                deserializer = Json.serializersModule.serializer(kType),
                string = it.string(),
            )
        }
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }
    }
}
