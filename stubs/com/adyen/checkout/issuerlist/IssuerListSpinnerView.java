// Stand-in for com.adyen.checkout.issuerlist.IssuerListSpinnerView of Adyen Checkout 4 (not served): a spinner of the
// banks (issuers) a method offers, filled again each time the issuer list changes.
package com.adyen.checkout.issuerlist;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class IssuerListSpinnerView extends Spinner {

    public IssuerListSpinnerView(Context context) {
        super(context);
    }

    public void onIssuersChanged(List<?> issuers) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, issuers));
    }
}
