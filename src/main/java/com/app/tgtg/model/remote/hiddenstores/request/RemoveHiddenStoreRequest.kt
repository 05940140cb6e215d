package com.app.tgtg.model.remote.hiddenstores.request

/** Removes a hidden store from the user's list. */
data class RemoveHiddenStoreRequest(
    var storeId: String? = null
)
