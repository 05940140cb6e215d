/*
 * Free-text information plus an Address and a LatLngInfo, which Room flattens into the owning
 * row's columns. It is parceled as JSON.
 */
package com.app.tgtg.model.remote.item

import androidx.room.Embedded
import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

data class StoreLocation(
    var information: String? = null,
    @Embedded
    var address: Address? = null,
    @Embedded
    var latLngInfo: LatLngInfo? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<StoreLocation>()
    }
}
