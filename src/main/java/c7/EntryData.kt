package c7

import java.io.Serializable

/**
 * What the contact form starts with: the order it is about (if any), who writes and why, and
 * whether these were filled in for the user.
 */
class EntryData : Serializable {
    var orderId: String? = null
    var hasOrderId: Boolean = false
    var role: UserRole? = null
    var reason: FeedbackReason? = null
    var isPrefilled: Boolean = false
}
