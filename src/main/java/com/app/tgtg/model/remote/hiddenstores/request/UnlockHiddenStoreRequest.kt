package com.app.tgtg.model.remote.hiddenstores.request

/** Unlocks a hidden store with the code the store gave. */
data class UnlockHiddenStoreRequest(
    var code: String? = null
)
