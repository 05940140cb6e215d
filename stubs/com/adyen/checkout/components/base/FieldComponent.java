// Part of the Adyen Checkout 4 stand-ins (the SDK is not served): a payment component with one typed field (MB WAY's phone
// number, BLIK's code) or none (iDEAL, whose bank is chosen on the bank's own page). Its view reports each change; the state
// is valid once the field matches the method's pattern.
package com.adyen.checkout.components.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public abstract class FieldComponent<T extends PaymentMethodDetails>
        extends BasePaymentComponent<Object, Object, Object, GenericComponentState<T>> {

    private final PaymentMethod paymentMethod;

    private final String hint;

    private final String pattern;

    protected FieldComponent(PaymentMethod paymentMethod, String hint, String pattern) {
        this.paymentMethod = paymentMethod;
        this.hint = hint;
        this.pattern = pattern;
    }

    /** The method's details for the field's value. */
    protected abstract T details(String value);

    public View createView(Context context) {
        if (hint == null) {
            inputDataChanged("");
            return new View(context);
        }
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
                inputDataChanged(s.toString());
            }
        });
        return field;
    }

    private void inputDataChanged(String value) {
        String trimmed = value.replace(" ", "");
        T method = details(trimmed);
        method.type = paymentMethod != null ? paymentMethod.getType() : null;
        PaymentComponentData<T> data = new PaymentComponentData<>();
        data.setPaymentMethod(method);
        notifyStateChanged(new GenericComponentState<>(data, trimmed.matches(pattern)));
    }
}
