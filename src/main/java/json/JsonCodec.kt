package json

import com.app.tgtg.model.ModelJson
import java.lang.reflect.Type

/**
 * Encodes values to JSON text and back, in the models' JSON form (snake_case names).
 */
class JsonCodec private constructor() {

    fun encodeToString(type: Type, value: Any?): String = ModelJson.gson.toJson(value, type)

    fun <T> decodeFromString(type: Type, text: String): T = ModelJson.gson.fromJson(text, type)

    companion object {
        @JvmField
        val Default = JsonCodec()
    }
}
