package com.app.tgtg.model.remote.payment

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/**
 * One way to pay offered for an item: a provider's method ("adyenPaymentMethod"), a saved card
 * ("adyenSavedPaymentMethod", with cardIdentifier and cardStatus), or a voucher. adyenPayload is
 * the provider's JSON description of the method.
 */
data class PaymentMethods(
    var paymentType: PaymentType? = null,
    var providerType: String? = null,
    var paymentProvider: String? = null,
    var cardIdentifier: String? = null,
    var cardStatus: CardStatus? = null,
    var adyenPayload: String? = null,
    var hasVouchersEnabled: Boolean = false,
    var icons: PaymentIcons? = null,
    var recurringInfo: RecurringInfo? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<PaymentMethods>()
    }
}
