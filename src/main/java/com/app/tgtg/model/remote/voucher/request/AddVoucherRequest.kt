/*
 * Adds the voucher with this code to the user's account.
 */
package com.app.tgtg.model.remote.voucher.request

data class AddVoucherRequest(
    var userId: String? = null,
    var code: String? = null
)
