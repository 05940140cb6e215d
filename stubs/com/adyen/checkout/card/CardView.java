// Stand-in for com.adyen.checkout.card.CardView of Adyen Checkout 4 (not served): the card form's view, three fields (number,
// expiry MM/YY, security code) that report each change to the component it is attached to.
package com.adyen.checkout.card;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

public class CardView extends LinearLayout {

    private final EditText number;

    private final EditText expiry;

    private final EditText securityCode;

    private CardComponent component;

    public CardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        number = field(context, "Card number");
        expiry = field(context, "Expiry date (MM/YY)");
        securityCode = field(context, "Security code");
    }

    private EditText field(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (component != null)
                    component.inputDataChanged(number.getText().toString(), expiry.getText().toString(),
                            securityCode.getText().toString());
            }
        });
        addView(field);
        return field;
    }

    public void attach(CardComponent component, LifecycleOwner owner) {
        this.component = component;
    }

    /** A field of the form gained or lost focus; the stand-in form checks the fields on each change instead. */
    public static void q(CardView cardView, View field, boolean hasFocus) {
    }

    /** The SDK's own click steps on the form (MultiActionClickListener case 0, NavigationClickListener case 0); the stand-in form has no part for them. */
    public static void k(CardView cardView, View clicked) {
    }

    public static void p(CardView cardView, View clicked) {
    }
}
