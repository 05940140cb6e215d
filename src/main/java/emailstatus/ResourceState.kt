package emailstatus

/** Outcome of an email-status request: whether it succeeded, and the status code it gave (0: none). */
data class ResourceState(val success: Boolean, val code: Int)
