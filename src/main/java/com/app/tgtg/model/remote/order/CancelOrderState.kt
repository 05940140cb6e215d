/*
 * How a cancel attempt ended: cancelled, past the deadline, or already cancelled.
 */
package com.app.tgtg.model.remote.order

enum class CancelOrderState {
    SUCCESS,
    CANCEL_DEADLINE_EXCEEDED,
    ALREADY_CANCELLED
}
