/*
 * Outcome of removing a hidden store; success stays false unless the reply sets it.
 */
package com.app.tgtg.model.remote.hiddenstores.response

data class RemoveHiddenStoreResponse(
    var success: Boolean = false
)
