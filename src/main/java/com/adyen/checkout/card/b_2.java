/*
 * Sends AdyenTextInputEditText text changes to one of two static CardView methods: kind 0 goes to
 * CardView.n and any other value to CardView.g, each given the view and the edited text.
 */
package com.adyen.checkout.card;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;

public final class b_2 implements AdyenTextInputEditText.Listener {

    public final int b;

    public final CardView c;

    public b_2(CardView cardView, int i) {
        this.b = i;
        this.c = cardView;
    }

    @Override
    public final void onTextChanged(Editable editable) {
        switch (this.b) {
            case 0:
                CardView.n(this.c, editable);
                return;

            default:
                CardView.g(this.c, editable);
        }
    }
}
