// Stand-in for com.braintreepayments.cardform.view.CardForm (Braintree card-form, not served): card number, expiry (MM/YY)
// and CVV fields.
package com.braintreepayments.cardform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Plain EditTexts, unlike the library's formatting card fields; expiry splits at "/", so text
 * lacking one yields an empty year.
 */
public class CardForm extends LinearLayout {

    private final EditText number;

    private final EditText expiry;

    private final EditText cvv;

    public CardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = new EditText(context);
        expiry = new EditText(context);
        cvv = new EditText(context);
        addView(number);
        addView(expiry);
        addView(cvv);
    }

    public String getCardNumber() {
        return number.getText().toString();
    }

    public String getExpirationMonth() {
        String[] parts = expiry.getText().toString().split("/");
        return parts[0];
    }

    public String getExpirationYear() {
        String[] parts = expiry.getText().toString().split("/");
        return parts.length > 1 ? parts[1] : "";
    }

    public String getCvv() {
        return cvv.getText().toString();
    }
}
