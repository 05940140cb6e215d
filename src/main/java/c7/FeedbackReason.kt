package c7

/** Why the user contacts support. */
enum class FeedbackReason {
    BAD_ORDER_EXPERIENCE,
}
