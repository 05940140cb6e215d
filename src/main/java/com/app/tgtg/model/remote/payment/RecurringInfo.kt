package com.app.tgtg.model.remote.payment

/** How a saved or named payment method is shown: the method's name and a card's last digits. */
data class RecurringInfo(
    var name: String? = null,
    var lastFourDigits: String? = null
) {
    /** A card shows as its last four digits; other methods (and fake-door ones) by name. */
    fun getDisplayValue(type: PaymentType): String? =
        if (type == PaymentType.FAKE_DOOR || lastFourDigits.isNullOrEmpty()) name else "•••• $lastFourDigits"
}
