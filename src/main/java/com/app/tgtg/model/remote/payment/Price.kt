package com.app.tgtg.model.remote.payment

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator
import kotlin.math.pow

/** An amount in minor units of its currency: 399 with 2 decimals is 3.99. */
data class Price(
    var currency: String? = null,
    var minorUnits: Int = 0,
    var decimals: Int = 0
) : JsonParcelable() {
    /** The amount in major units. */
    val value: Double
        get() = minorUnits / 10.0.pow(decimals)

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Price>()
    }
}
