// Stand-in for com.adyen.checkout.adyen3ds2.Adyen3DS2Component of Adyen Checkout 4 (not served): the card issuer's 3D Secure check.
// There is no issuer here: the check passes without a challenge (a frictionless 3DS2 answer, transStatus "Y"), and the
// result goes back with the action's payment data; whether the payment is then made is the billing stand-in's answer.
package com.adyen.checkout.adyen3ds2;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.model.payments.response.Action;

import org.json.JSONException;
import org.json.JSONObject;

public class Adyen3DS2Component {

    private final MutableLiveData<ActionComponentData> result = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<? super ActionComponentData> observer) {
        result.observe(owner, observer);
    }

    public void handleAction(Activity activity, Action action) {
        try {
            result.setValue(new ActionComponentData(new JSONObject().put("transStatus", "Y"), action.getPaymentData()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
