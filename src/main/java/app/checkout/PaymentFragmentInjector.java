package app.checkout;

/** The fragment component's injector of the payment sheet (HiltPaymentSheet): the sheet has no injected members. */
public interface PaymentFragmentInjector {
    void injectPaymentFragment();
}
