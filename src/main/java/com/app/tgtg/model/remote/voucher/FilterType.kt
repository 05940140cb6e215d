package com.app.tgtg.model.remote.voucher

/** Where a voucher can be used: everywhere (NONE), only at listed stores, or not at listed stores. */
enum class FilterType {
    NONE,
    WHITELIST,
    BLACKLIST
}
