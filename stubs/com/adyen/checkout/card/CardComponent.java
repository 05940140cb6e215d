// Stand-in for com.adyen.checkout.card.CardComponent of Adyen Checkout 4 (not served): a card form for a new or a stored card.
package com.adyen.checkout.card;

public class CardComponent {

    private final boolean storedPaymentMethod;

    public CardComponent(boolean storedPaymentMethod) {
        this.storedPaymentMethod = storedPaymentMethod;
    }

    public boolean isStoredPaymentMethod() {
        return storedPaymentMethod;
    }
}
