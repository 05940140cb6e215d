/*
 * Adds Hilt dependency injection to the payment bottom sheet. Like the onboarding sheet, it lazily
 * creates one FragmentComponentManager under a lock, serves a context wrapper from getContext(),
 * clones the inflater into that wrapper and uses Hilt's view model factory. On the first attach
 * through either overload, the component is cast to PaymentFragmentInjector and
 * injectPaymentFragment() runs; the injected flag blocks repeats.
 */
package app.checkout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltPaymentSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Read twice in generatedComponent(), once outside the lock and once inside; volatile makes
     * the outer read see a completed assignment.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextInitialized;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set before injecting, so a re-entrant or second attach does not inject again.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before a base context exists, callers get null unless contextInitialized was already set
        // true by an earlier wrapper creation.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater uses the wrapper context, so layouts inflated by the sheet see the
        // same Hilt context as getContext().
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper and sets contextInitialized; every later call is
        // a no-op.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // This overload serves attaches that arrive with a Context; the one below adds an
            // activity check first.
            PaymentFragmentInjector injector = (PaymentFragmentInjector) generatedComponent();
            PaymentFragment paymentFragment = (PaymentFragment) this;
            injector.injectPaymentFragment();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // An existing wrapper that belongs to another activity fails the checkState below with
        // IllegalStateException.
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PaymentFragmentInjector injector = (PaymentFragmentInjector) generatedComponent();
            PaymentFragment paymentFragment = (PaymentFragment) this;
            injector.injectPaymentFragment();
        }
    }
}
