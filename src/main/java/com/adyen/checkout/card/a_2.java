/*
 * One focus-change listener class serves several views and picks its behavior from the int given
 * at construction. Kinds 0 and 1 pass the event to the static CardView methods j and o. Any other
 * kind treats the callback as an EmailAccessActivity and re-checks its email field when focus
 * leaves it.
 */
package com.adyen.checkout.card;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.app.tgtg.activities.login.email.EmailAccessActivity;

import databinding.EmailAccessBinding;

import app.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class a_2 implements View.OnFocusChangeListener {

    public final int b;

    public final KeyEvent.Callback c;

    /**
     * The value i picks the branch in onFocusChange; the callback must be a CardView for 0 and 1
     * and an EmailAccessActivity otherwise, or the cast fails.
     */
    public a_2(KeyEvent.Callback callback, int i) {
        this.b = i;
        this.c = callback;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.b) {
            case 0:
                CardView.j((CardView) this.c, view, z);
                return;
            case 1:
                CardView.o((CardView) this.c, view, z);
                return;

            default:
                EmailAccessActivity activity = (EmailAccessActivity) this.c;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Gaining focus always marks the email invalid. Losing focus marks it valid only
                // when the trimmed, non-blank text passes isValidEmail; otherwise the flag stays
                // false.
                if (z) {
                    activity.setEmailValid(false);
                } else {
                    EmailAccessBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    Editable text = binding.emailInput.getText();
                    if (text != null && !StringsKt.isBlank(text)) {
                        EmailAccessBinding currentBinding = activity.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        String email = StringsKt.trim(String.valueOf(currentBinding.emailInput.getText())).toString();
                        // An empty string after trim counts as valid, as does one that passes
                        // isValidEmail.
                        if (email.length() == 0 || NetworkUtils.isValidEmail(email)) {
                            activity.setEmailValid(true);
                        }
                    }
                }

        }
    }
}
