package com.app.tgtg.model.remote

/** The order as it stands after redeeming it. */
data class RedeemResponse(
    var order: Order? = null
)
