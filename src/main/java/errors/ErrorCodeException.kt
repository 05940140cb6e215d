package errors

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * A failure the server or the app names by a code (e.g. "CANCEL_FAILED_DEADLINE_EXCEEDED"), which
 * the screens map to their own message.
 */
class ErrorCodeException(
    val errorCode: String,
    val errorMessage: String?,
    cause: Throwable?
) : Exception(errorMessage ?: errorCode, cause) {

    companion object {
        /**
         * The failure an HTTP error answer names in its body, {"errors":[{"code":...}]}; null when
         * the throwable is no such answer or names no code.
         */
        @JvmStatic
        fun from(t: Throwable): ErrorCodeException? {
            if (t is ErrorCodeException) return t
            if (t !is HttpException) return null
            return try {
                val body = t.response()?.errorBody()?.string() ?: return null
                val errors = JsonParser.parseString(body).asJsonObject.getAsJsonArray("errors")
                val first = errors?.firstOrNull()?.asJsonObject ?: return null
                val code = first.get("code")?.takeUnless { it.isJsonNull }?.asString ?: return null
                val message = first.get("message")?.takeUnless { it.isJsonNull }?.asString
                ErrorCodeException(code, message, t)
            } catch (e: Exception) {
                null
            }
        }
    }
}
