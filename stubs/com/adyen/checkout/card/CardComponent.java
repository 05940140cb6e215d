// Stand-in for com.adyen.checkout.card.CardComponent of Adyen Checkout 4 (not served): a card form for a new or a stored card.
// Its CardView reports the typed fields; each change gives a new state, valid once the number passes the Luhn check, the
// expiry (MM/YY) is a month not yet past and the security code has 3 or 4 digits.
package com.adyen.checkout.card;

import com.adyen.checkout.components.base.BasePaymentComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;

import java.util.Calendar;

public class CardComponent extends BasePaymentComponent<Object, Object, Object, CardComponentState> {

    private final PaymentMethod paymentMethod;

    private final boolean storedPaymentMethod;

    public CardComponent(boolean storedPaymentMethod) {
        this(null, storedPaymentMethod);
    }

    public CardComponent(PaymentMethod paymentMethod, boolean storedPaymentMethod) {
        this.paymentMethod = paymentMethod;
        this.storedPaymentMethod = storedPaymentMethod;
    }

    public boolean isStoredPaymentMethod() {
        return storedPaymentMethod;
    }

    /** The card view's fields changed. */
    void inputDataChanged(String number, String expiry, String securityCode) {
        String digits = number.replace(" ", "");
        String[] parts = expiry.split("/");
        CardPaymentMethod card = new CardPaymentMethod();
        card.type = paymentMethod != null && paymentMethod.getType() != null ? paymentMethod.getType() : "scheme";
        card.encryptedCardNumber = digits;
        card.encryptedExpiryMonth = parts[0].trim();
        card.encryptedExpiryYear = parts.length > 1 ? parts[1].trim() : "";
        card.encryptedSecurityCode = securityCode;
        PaymentComponentData<CardPaymentMethod> data = new PaymentComponentData<>();
        data.setPaymentMethod(card);
        boolean valid = luhn(digits) && notPast(card.encryptedExpiryMonth, card.encryptedExpiryYear)
                && securityCode.matches("[0-9]{3,4}");
        notifyStateChanged(new CardComponentState(data, valid));
    }

    private static boolean luhn(String digits) {
        if (!digits.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean notPast(String month, String year) {
        if (!month.matches("[0-9]{1,2}") || !year.matches("[0-9]{2}")) return false;
        int m = Integer.parseInt(month);
        Calendar now = Calendar.getInstance();
        int y = 2000 + Integer.parseInt(year);
        return m >= 1 && m <= 12 && (y > now.get(Calendar.YEAR) || y == now.get(Calendar.YEAR) && m > now.get(Calendar.MONTH));
    }
}
