package com.app.tgtg.model.remote.voucher

import androidx.annotation.StringRes
import com.app.tgtg.R

/** Where a voucher can be used: everywhere (NONE), only at listed stores, or not at listed stores. */
enum class FilterType(@StringRes val filterString: Int) {
    NONE(R.string.voucher_filter_none),
    WHITELIST(R.string.voucher_filter_whitelist),
    BLACKLIST(R.string.voucher_filter_blacklist)
}
