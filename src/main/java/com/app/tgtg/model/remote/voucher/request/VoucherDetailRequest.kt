/*
 * Asks for a voucher's details for the user with this id.
 */
package com.app.tgtg.model.remote.voucher.request

data class VoucherDetailRequest(
    var userId: String? = null
)
