package com.app.tgtg.model.remote.support.response

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** The answer to a customer's ticket; refundingUuid is set when a refund is offered. */
data class ConsumerSupportResponse(
    var refundingUuid: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<ConsumerSupportResponse>()
    }
}
