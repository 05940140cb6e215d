/*
 * A voucher the user holds: its id, name and state.
 */
package com.app.tgtg.model.remote.voucher

data class Voucher(
    var id: String? = null,
    var name: String? = null,
    var state: VoucherState? = null
)
