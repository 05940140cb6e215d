package com.app.tgtg.model.remote.payment.request

/** Deletes a saved card. */
data class DeleteCardRequest(
    var provider: String? = null,
    var cardIdentifier: String? = null,
    var userId: String? = null
)
