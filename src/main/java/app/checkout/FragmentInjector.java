/*
 * Hook that HiltOnboardingSheet calls once, on first attach, to inject the fragment.
 */
package app.checkout;

public interface FragmentInjector {
    void inject();
}
