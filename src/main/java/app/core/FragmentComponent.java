/*
 * Injects fragments and fragment hosts from the singleton's shared providers and from a static
 * event tracking provider. View model factory requests go back to the owning ActivityComponent, so
 * fragments use the same view model names as their activity. The constructor receives the same
 * three parents that ActivityComponent.fragmentComponentBuilder passes to its builder.
 */
package app.core;

import app.browse.BrowseFragment;
import app.cookies.CookiesDetailHost;
import app.data.DataModule;
import app.syletra.SyleTraFragment;
import app.gateway.local.LocationManager2;
import app.location.picker.LocationPickerFragment;
import app.onboarding.OnboardingPagerHost;
import app.tracking.EventTrackingProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponent extends BaseFragmentComponent {

    public final SingletonComponent singletonComponent;

    /**
     * Kept so that view model factories come from the activity's list of view model names rather
     * than from a separate copy here.
     */
    public final ActivityComponent activityComponent;

    public FragmentComponent(SingletonComponent singletonComponent,
                             ActivityRetainedComponent activityRetainedComponent,
                             ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public void injectOnboardingPagerHost(OnboardingPagerHost onboardingPagerHost) {
        // The shared LocationManager2 from the DoubleCheck provider, the same object that the
        // activities receive.
        onboardingPagerHost.locationManager = singletonComponent.locationManagerProvider.get();
        onboardingPagerHost.eventTrackingManager = EventTrackingProvider.provide(singletonComponent.contextModule);
    }

    @Override
    public void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment) {
        locationPickerFragment.locationManager = singletonComponent.locationManagerProvider.get();
        EventTrackingProvider.provide(singletonComponent.contextModule);
        // A new DataModule on each injection, unlike the location manager, which is the
        // singleton's one cached instance.
        locationPickerFragment.dataModule = new DataModule();
    }

    @Override
    public void injectBrowseFragment(BrowseFragment browseFragment) {
        browseFragment.getClass();
    }

    @Override
    public void injectCookiesDetailHost(CookiesDetailHost cookiesDetailHost) {
        EventTrackingProvider.provide(singletonComponent.contextModule);
        cookiesDetailHost.getClass();
    }

    @Override
    public void injectSyleTraFragment(SyleTraFragment syleTraFragment) {
        LocationManager2 locationManager = singletonComponent.locationManagerProvider.get();
        syleTraFragment.getClass();
        syleTraFragment.eventTrackingManager = EventTrackingProvider.provide(singletonComponent.contextModule);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        // Delegates to the activity, so a fragment and its activity use the same set of view model
        // names. Each call still builds a new factory there.
        return activityComponent.viewModelMapBuilder();
    }

    // Fragments without injected members.
    @Override
    public void injectPaymentFragment() {
    }

    /** The checkout sheet (HiltOnboardingSheet). */
    @Override
    public void inject() {
    }

    @Override
    public void injectPlainFragmentOne() {
    }

    @Override
    public void injectPlainFragmentTwo() {
    }

    @Override
    public void injectPlainFragmentThree() {
    }

    @Override
    public void injectPlainFragmentFour() {
    }

    @Override
    public void injectPlainFragmentFive() {
    }

    @Override
    public void injectPlainFragmentSix() {
    }

    @Override
    public void injectPlainFragmentSeven() {
    }

    @Override
    public void injectPlainFragmentEight() {
    }
}
