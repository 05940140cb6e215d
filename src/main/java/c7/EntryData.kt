package c7

import com.app.tgtg.model.remote.Order
import java.io.Serializable

/**
 * What the contact form starts with: the order it is about (if any), who writes and why, and
 * whether these were filled in for the user.
 */
class EntryData() : Serializable {

    /** The form about one order: from the order screen or an order card. */
    constructor(order: Order) : this() {
        orderId = order.orderId
        hasOrderId = true
    }

    var orderId: String? = null
    var hasOrderId: Boolean = false
    var role: UserRole? = null
    var reason: FeedbackReason? = null
    var isPrefilled: Boolean = false
}
