package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.VoucherState

/** A voucher in full; countryId is the ISO code of the country it is valid in; termsLink is its terms page. */
data class VoucherDetails(
    var id: String? = null,
    var name: String? = null,
    var shortDescription: String? = null,
    var countryId: String? = null,
    var state: VoucherState? = null,
    var filterType: FilterType = FilterType.NONE,
    var termsLink: String? = null
)
