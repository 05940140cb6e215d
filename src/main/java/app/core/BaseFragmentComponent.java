/*
 * Declares the fragment injectors and the view model factory hook, and a concrete subclass
 * supplies their bodies. A fragment such as CookiesDetailHost casts its generated component to
 * this type and calls its own inject method on first attach. Hilt's default view model factories
 * call getHiltInternalFactoryFactory, which hands on to internalFactoryFactory.
 */
package app.core;

import app.browse.BrowseFragment;
import app.cookies.CookiesDetailHost;
import app.location.picker.LocationPickerFragment;
import app.onboarding.OnboardingPagerHost;
import app.syletra.SyleTraFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base of the fragment component: the fragment injectors and the entry point through which
 * Hilt's default view model factories reach the view model keys.
 */
public abstract class BaseFragmentComponent implements
        dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        app.checkout.PaymentFragmentInjector,
        app.checkout.FragmentInjector {

    public abstract void injectOnboardingPagerHost(OnboardingPagerHost onboardingPagerHost);

    public abstract void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment);

    public abstract void injectBrowseFragment(BrowseFragment browseFragment);

    public abstract void injectCookiesDetailHost(CookiesDetailHost cookiesDetailHost);

    public abstract void injectSyleTraFragment(SyleTraFragment syleTraFragment);

    public abstract DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory();

    /**
     * Final, so subclasses supply the factory only through internalFactoryFactory, and the entry
     * point's method always returns that factory.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return internalFactoryFactory();
    }

    /**
     * These eight take no argument, so they receive no fragment instance to inject into.
     */
    public abstract void injectPlainFragmentOne();

    public abstract void injectPlainFragmentTwo();

    public abstract void injectPlainFragmentThree();

    public abstract void injectPlainFragmentFour();

    public abstract void injectPlainFragmentFive();

    public abstract void injectPlainFragmentSix();

    public abstract void injectPlainFragmentSeven();

    public abstract void injectPlainFragmentEight();
}
