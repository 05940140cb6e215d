package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.Voucher

/** The outcome of adding a voucher code, and the voucher when it was added. */
data class AddVoucherResponse(
    var state: String? = null,
    var voucher: Voucher? = null
)
