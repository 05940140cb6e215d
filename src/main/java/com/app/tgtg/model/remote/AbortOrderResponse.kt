/*
 * Response body with a single text state field, null by default.
 */
package com.app.tgtg.model.remote

data class AbortOrderResponse(
    var state: String? = null
)
