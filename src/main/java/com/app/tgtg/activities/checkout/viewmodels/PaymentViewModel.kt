package com.app.tgtg.activities.checkout.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.payment.PaymentCardRepository
import com.app.tgtg.model.remote.payment.PaymentMethods
import app.repository.UserRepository
import device.DeviceInfo

/** Paying for an order: the payment id lives in the saved state; cards in the card repository. */
class PaymentViewModel(
    application: Application,
    @JvmField val savedState: SavedStateHandle,
    @JvmField val cardRepository: PaymentCardRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val deviceInfo: DeviceInfo
) : AndroidViewModel(application) {

    /** The payment method the sheet was opened with (its "selectedPaymentMethod" argument). */
    fun selectedItem(): PaymentMethods? = savedState.get<PaymentMethods>("selectedPaymentMethod")
}
