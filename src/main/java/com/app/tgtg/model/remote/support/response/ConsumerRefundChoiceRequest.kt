package com.app.tgtg.model.remote.support.response

import com.app.tgtg.model.remote.support.RefundType

/** The customer's answer to a refund offer. */
data class ConsumerRefundChoiceRequest(
    var refundingUuid: String? = null,
    var refundType: RefundType? = null
)
