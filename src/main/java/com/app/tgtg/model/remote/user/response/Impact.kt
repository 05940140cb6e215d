package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.payment.Price

/** What the user has saved so far: bags, CO2e (kg) and money. */
data class Impact(
    var magicBagCount: Int = 0,
    var co2eSaved: Double = 0.0,
    var moneySaved: Price? = null
)
