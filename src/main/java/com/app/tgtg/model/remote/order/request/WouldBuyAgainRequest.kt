/*
 * The user's answer to whether they would buy again.
 */
package com.app.tgtg.model.remote.order.request

data class WouldBuyAgainRequest(
    var wouldBuyAgain: Boolean = false
)
