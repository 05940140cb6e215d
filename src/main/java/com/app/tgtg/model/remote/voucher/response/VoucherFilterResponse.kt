package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.FilteredStore

/** The stores a voucher's filter lists. */
data class VoucherFilterResponse(
    var whitelist: Array<FilteredStore>? = null,
    var blacklist: Array<FilteredStore>? = null
)
