/*
 * A focus listener whose int picks the target: 0 and 1 forward the event to CardView.a and
 * CardView.c, and anything else goes to AddressFormInput.b.
 */
package com.adyen.checkout.card;

import android.view.View;
import android.widget.LinearLayout;

import com.adyen.checkout.card.ui.AddressFormInput;

public final class c_2 implements View.OnFocusChangeListener {

    public final int b;

    public final LinearLayout c;

    /**
     * The LinearLayout must be a CardView for kinds 0 and 1 and an AddressFormInput otherwise, or
     * the cast in onFocusChange throws ClassCastException.
     */
    public c_2(LinearLayout linearLayout, int i) {
        this.b = i;
        this.c = linearLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.b) {
            case 0:
                CardView.a((CardView) this.c, view, z);
                return;
            case 1:
                CardView.c((CardView) this.c, view, z);
                return;

            default:
                AddressFormInput.b((AddressFormInput) this.c, view, z);
        }
    }
}
