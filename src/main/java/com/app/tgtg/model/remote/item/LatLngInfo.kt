/*
 * A latitude and longitude pair, both 0.0 by default, passed through Parcels as JSON text.
 */
package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

data class LatLngInfo(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<LatLngInfo>()
    }
}
