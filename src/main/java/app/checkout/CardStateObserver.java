/*
 * Keeps the card form's pay button in step with the Adyen card component. On each
 * CardComponentState it enables the button only when the state is valid, and it installs a fresh
 * CardZipcodeSubmitHandler bound to that state. The component and the zip-code flag are fixed at
 * construction and passed to every handler.
 */
package app.checkout;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.CardComponentState;

import databinding.CardFormBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CardStateObserver implements Observer {
    public final PaymentFragment fragment;
    public final CardComponent cardComponent;
    public final boolean zipcodeRequired;

    public CardStateObserver(PaymentFragment paymentFragment, CardComponent cardComponent, boolean zipcodeRequired) {
        this.fragment = paymentFragment;
        this.cardComponent = cardComponent;
        this.zipcodeRequired = zipcodeRequired;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        PaymentFragment paymentFragment = this.fragment;
        CardComponent cardComponent = this.cardComponent;
        boolean zipcodeRequired = this.zipcodeRequired;
        CardComponentState cardComponentState = (CardComponentState) value;
        Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
        Intrinsics.checkNotNullParameter(cardComponent, "$cardComponent");
        // The binding is read only while the fragment has a view; updates that arrive after the
        // view is gone are dropped rather than failing checkNotNull.
        if (paymentFragment.getView() != null) {
            CardFormBinding cardFormBinding = paymentFragment.binding;
            Intrinsics.checkNotNull(cardFormBinding);
            cardFormBinding.btnPay.setEnabled(cardComponentState.isValid());
            CardFormBinding cardFormBinding2 = paymentFragment.binding;
            Intrinsics.checkNotNull(cardFormBinding2);
            Button button = cardFormBinding2.btnPay;
            Intrinsics.checkNotNullExpressionValue(button, "binding.btnPay");
            // The listener is replaced on every change, so a tap always submits the latest state
            // rather than the one present when the button was first set up.
            androidx.activity.o_2.setSafeOnClickListener(button, new CardZipcodeSubmitHandler(cardComponent, cardComponentState, paymentFragment, zipcodeRequired));
        }
    }
}
