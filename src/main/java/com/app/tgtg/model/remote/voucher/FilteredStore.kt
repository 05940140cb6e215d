package com.app.tgtg.model.remote.voucher

/** A store a voucher's filter names. */
data class FilteredStore(
    var storeId: String? = null,
    var name: String? = null
)
