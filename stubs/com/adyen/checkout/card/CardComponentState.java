// Stand-in for com.adyen.checkout.card.CardComponentState of Adyen Checkout 4 (not served).
package com.adyen.checkout.card;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;

/**
 * The SDK's CardComponentState also reports the detected card type and the card's last four
 * digits; this stub keeps only the data and validity.
 */
public class CardComponentState extends GenericComponentState<CardPaymentMethod> {

    public CardComponentState(PaymentComponentData<CardPaymentMethod> data, boolean valid) {
        super(data, valid);
    }
}
