/*
 * Asks for the stores a voucher's filter lists, for this user.
 */
package com.app.tgtg.model.remote.voucher.request

data class VoucherFilterRequest(
    var userId: String? = null
)
