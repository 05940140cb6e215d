package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.payment.Price

/** Money the user has saved. */
data class MoneySavedResponse(
    var moneySaved: Price? = null,
    var magicBagCount: Int = 0
)
