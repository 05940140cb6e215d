package com.app.tgtg.model.remote.user.response

/** CO2e (kg) the user has saved. */
data class Co2eSavedResponse(
    var co2eSaved: Double = 0.0,
    var magicBagCount: Int = 0
)
