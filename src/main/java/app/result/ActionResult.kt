package app.result

/** Outcome of an order or payment action reported to a user event listener. */
enum class ActionResult {
    SUCCESS,
    FAILURE
}
