/*
 * Id and name of the store that a code unlocked, both null by default.
 */
package com.app.tgtg.model.remote.hiddenstores.response

data class UnlockHiddenStoreResponse(
    var storeId: String? = null,
    var storeName: String? = null
)
