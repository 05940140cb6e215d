/*
 * Asks for the vouchers of the user with this id.
 */
package com.app.tgtg.model.remote.voucher.request

data class VoucherListRequest(
    var userId: String? = null
)
