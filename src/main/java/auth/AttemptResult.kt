package auth

/** Answer to a login attempt; [code] 8 means too many attempts. */
data class AttemptResult(val code: Int)
