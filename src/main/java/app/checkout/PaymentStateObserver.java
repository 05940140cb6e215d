/*
 * Turns Adyen component state updates into payment actions for PaymentFragment. With caseId 0, a
 * valid Google Pay state is serialized into an authorization payload and handed to the fragment,
 * which is then told the payment is ready; null or invalid states are ignored. Any other caseId
 * treats the value as a generic component state. While the view exists, it enables the pay button
 * from the state's validity and binds an IdealSubmitHandler to that state.
 */
package app.checkout;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;
import com.adyen.checkout.core.model.ModelObject;
import com.adyen.checkout.googlepay.GooglePayComponentState;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;

import databinding.CardFormBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentStateObserver implements Observer {
    public final int caseId;
    public final PaymentFragment fragment;

    public PaymentStateObserver(PaymentFragment paymentFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = paymentFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                PaymentFragment paymentFragment = this.fragment;
                GooglePayComponentState googlePayComponentState = (GooglePayComponentState) value;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // Only a non-null, valid state produces a payload; anything else leaves the
                // fragment untouched.
                if (googlePayComponentState != null && googlePayComponentState.isValid()) {
                    ModelObject.Serializer<PaymentMethodDetails> serializer = PaymentMethodDetails.SERIALIZER;
                    PaymentMethodDetails paymentMethod = googlePayComponentState.getData().getPaymentMethod();
                    Intrinsics.checkNotNull(paymentMethod);
                    // The payment method is serialized with the Adyen SERIALIZER into JSON and
                    // then into a string, which becomes the payload's method details.
                    String paymentMethodDetailsSerializer = serializer.serialize(paymentMethod).toString();
                    Intrinsics.checkNotNullExpressionValue(paymentMethodDetailsSerializer, "SERIALIZER.serialize(it.\u2026              .toString()");
                    PaymentMethods paymentMethods = paymentFragment.getCheckoutViewModel().getPaymentMethods();
                    // The payment type name comes from the checkout view model's payment methods;
                    // both the methods and their type must be present, or checkNotNull throws.
                    Intrinsics.checkNotNull(paymentMethods);
                    PaymentType paymentType = paymentMethods.getPaymentType();
                    Intrinsics.checkNotNull(paymentType);
                    // Here the save flag is false and the tag is "adyenAuthorizationPayload",
                    // unlike the additional-authorization tag that AuthorizationObserver sends
                    // after an action.
                    paymentFragment.setAuthorizationPayload(new AuthorizationPayload(null, null, false, paymentType.name(), "adyenAuthorizationPayload", paymentMethodDetailsSerializer, null, null, null, null, null));
                    // The payload is set before onPaymentReady, so the fragment already holds it
                    // when it proceeds.
                    paymentFragment.onPaymentReady();
                    return;
                }
                return;
            default:
                PaymentFragment paymentFragment2 = this.fragment;
                GenericComponentState genericComponentState = (GenericComponentState) value;
                Intrinsics.checkNotNullParameter(paymentFragment2, "this$0");
                // Without a view there is no binding, so the update is skipped.
                if (paymentFragment2.getView() != null) {
                    CardFormBinding cardFormBinding = paymentFragment2.binding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    cardFormBinding.btnPay.setEnabled(genericComponentState.isValid());
                    CardFormBinding cardFormBinding2 = paymentFragment2.binding;
                    Intrinsics.checkNotNull(cardFormBinding2);
                    Button button = cardFormBinding2.btnPay;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.btnPay");
                    // Each update rebinds the click handler, so a tap submits the most recent
                    // state.
                    androidx.activity.o_2.setSafeOnClickListener(button, new IdealSubmitHandler(paymentFragment2, genericComponentState));
                    return;
                }
                return;
        }
    }
}
