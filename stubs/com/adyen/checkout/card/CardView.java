// Stand-in for com.adyen.checkout.card.CardView of Adyen Checkout 4 (not served): the card form's view; only the field focus handler the merged listener g_2 calls.
package com.adyen.checkout.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class CardView extends LinearLayout {

    public CardView(Context context) {
        super(context);
    }

    /** A field of the form gained or lost focus; the stand-in form has no fields to validate. */
    public static void q(CardView cardView, View field, boolean hasFocus) {
    }
}
