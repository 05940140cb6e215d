package com.app.tgtg.model.remote.discover.response

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator
import com.app.tgtg.model.remote.item.Picture

/** A donation the discover feed offers: the item to buy and who receives it. */
data class Donation(
    var itemId: String? = null,
    var title: String? = null,
    var description: String? = null,
    var picture: Picture? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Donation>()
    }
}
