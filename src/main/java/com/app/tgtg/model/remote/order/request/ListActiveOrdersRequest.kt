/*
 * Asks for the active orders of the user with this id.
 */
package com.app.tgtg.model.remote.order.request

data class ListActiveOrdersRequest(
    var userId: String? = null
)
