package com.app.tgtg.model.remote.payment

/** Whether a saved card can still pay. */
enum class CardStatus {
    ACTIVE,
    EXPIRED
}
