/*
 * Whether deleting the saved card succeeded; false by default.
 */
package com.app.tgtg.model.remote.payment.response

data class DeleteCardResponse(
    var success: Boolean = false
)
