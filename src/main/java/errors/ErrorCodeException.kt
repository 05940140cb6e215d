package errors

/**
 * A failure the server or the app names by a code (e.g. "CANCEL_FAILED_DEADLINE_EXCEEDED"), which
 * the screens map to their own message.
 */
class ErrorCodeException(
    val errorCode: String,
    val errorMessage: String?,
    cause: Throwable?
) : Exception(errorMessage ?: errorCode, cause)
