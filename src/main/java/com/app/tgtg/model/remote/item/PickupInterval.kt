package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** A pickup or redeem window; both ends are ISO-8601 date-time texts. */
data class PickupInterval(
    var intervalStart: String? = null,
    var intervalEnd: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<PickupInterval>()
    }
}
