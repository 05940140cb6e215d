/*
 * A text-change listener for a CardView: kind 0 forwards each edit to CardView.d and any other
 * kind to CardView.s, each receiving the view and the Editable.
 */
package com.adyen.checkout.card;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;

public final class j_2 implements AdyenTextInputEditText.Listener {

    public final int b;

    public final CardView c;

    public j_2(CardView cardView, int i) {
        this.b = i;
        this.c = cardView;
    }

    @Override
    public final void onTextChanged(Editable editable) {
        switch (this.b) {
            case 0:
                CardView.d(this.c, editable);
                return;

            default:
                CardView.s(this.c, editable);
        }
    }
}
