/*
 * Dispatches LiveData updates for three screens by caseId. Case 0 handles checkout errors: unless
 * the error is a coroutine cancellation, it hides the overlay, resets the checkout, returns to
 * step 1 and shows the error. Case 1 mirrors the card form's validity on the pay button and binds
 * a CardSubmitHandler to the latest state. Any other value handles login navigation from the
 * opt-in screen. There the push origin and the opt-in flags decide whether to finish, forward or
 * record a seen marker.
 */
package app.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.R;
import com.app.tgtg.activities.login.optin.OptInActivity;

import app.checkout.ui.LoadingOverlay;

import databinding.CardFormBinding;

import app.gateway.local.UserDataManager;

import kotlin.jvm.internal.Intrinsics;
import navigation.LoginNavigationEvent;
import navigation.NavigationRequest;

import app.util.NetworkUtils;

import java.util.concurrent.CancellationException;

/* One observer class shared by several screens; caseId selects which callback body runs. */
public final class SwitchingObserver implements Observer {
    /**
     * 0 and 1 are explicit; any other value casts target to OptInActivity.
     */
    public final int caseId;
    public final Object target;

    public SwitchingObserver(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                // A CancellationException signals a cancelled coroutine rather than a failure, so
                // it causes no reset and no error message.
                if (!(throwable instanceof CancellationException)) {
                    LoadingOverlay loadingOverlay = embeddedCheckoutFragment.loadingOverlay;
                    if (loadingOverlay != null) {
                        loadingOverlay.hide();
                    }
                    // The checkout is reset and sent back to step 1 before the error is reported.
                    embeddedCheckoutFragment.resetCheckout(false);
                    embeddedCheckoutFragment.goToStep(1);
                    Context requireContext = embeddedCheckoutFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    NetworkUtils.showError(requireContext, throwable);
                    return;
                }
                return;
            case 1:
                PaymentFragment paymentFragment = (PaymentFragment) this.target;
                GenericComponentState genericComponentState = (GenericComponentState) value;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                if (paymentFragment.getView() != null) {
                    CardFormBinding cardFormBinding = paymentFragment.binding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    cardFormBinding.btnPay.setEnabled(genericComponentState.isValid());
                    CardFormBinding cardFormBinding2 = paymentFragment.binding;
                    Intrinsics.checkNotNull(cardFormBinding2);
                    Button button = cardFormBinding2.btnPay;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.btnPay");
                    // A new CardSubmitHandler on each update ties the button to the latest state;
                    // the button stays enabled only while that state is valid.
                    androidx.activity.o_2.setSafeOnClickListener(button, new CardSubmitHandler(paymentFragment, genericComponentState));
                    return;
                }
                return;
            default:
                OptInActivity optInActivity = (OptInActivity) this.target;
                LoginNavigationEvent loginNavigationEvent = (LoginNavigationEvent) value;
                Intrinsics.checkNotNullParameter(optInActivity, "this$0");
                // Navigation events of any other type are ignored.
                if (loginNavigationEvent instanceof NavigationRequest) {
                    boolean fromPush = optInActivity.fromPush;
                    // When the screen was not opened from a push, it finishes first and then
                    // starts the requested screen with a right-to-left slide.
                    if (!fromPush) {
                        optInActivity.finish();
                        optInActivity.startActivity(((NavigationRequest) loginNavigationEvent).createIntent(optInActivity));
                        optInActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                        return;
                    }
                    // From a push, only the reOptIn case without newOptIns records the per-user
                    // flag (for user id "42" the key is "42_reOptInPushSeen") and forwards. This
                    // screen is not finished on that path.
                    if (fromPush && !optInActivity.newOptIns && optInActivity.reOptIn) {
                        String userId = UserDataManager.instance.getCurrentUser().getUserId();
                        SharedPreferences sharedPreferences = androidx.activity.o_2.usersettings;
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putBoolean(userId + "_reOptInPushSeen", true).apply();
                            optInActivity.startActivity(((NavigationRequest) loginNavigationEvent).createIntent(optInActivity));
                            optInActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                        throw null;
                    }
                    // Every remaining push case just closes the screen with a slide-down exit and
                    // starts nothing.
                    optInActivity.finish();
                    optInActivity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom);
                    return;
                }
                return;
        }
    }
}
