package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.payment.PaymentCardRepository

/** The checkout sheet: the item and order in the saved state, stored cards in the card repository. */
class EmbeddedCheckoutViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val cardRepository: PaymentCardRepository
) : ViewModel()
