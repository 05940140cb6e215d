/*
 * The user's vouchers; null by default.
 */
package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.Voucher

data class VoucherList(
    var vouchers: List<Voucher>? = null
)
