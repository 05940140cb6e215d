package com.app.tgtg.model.remote.item.response

/** Whether an item can be bought now. */
enum class ItemState {
    AVAILABLE,
    SOLD_OUT,
    INACTIVE_TODAY
}
