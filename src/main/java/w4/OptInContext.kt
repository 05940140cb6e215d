package w4

/** Where the opt-in screen was opened from. */
enum class OptInContext {
    LOGIN,
    SIGNUP,
}
