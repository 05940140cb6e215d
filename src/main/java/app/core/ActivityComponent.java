/*
 * Wires activity-scoped dependencies. Each non-empty inject method fills an activity's fields from
 * the shared SingletonComponent, and the builder methods give child builders this component along
 * with its singleton and retained parents. viewModelMapBuilder gathers the fully qualified class
 * names of the view models, turns them into a set and pairs that set with a
 * ViewModelFactoryProvider for Hilt's default factory. Objects from the singleton's DoubleCheck
 * providers are shared by every activity. Repositories built by static helpers such as
 * provideDatabase are new on each injection. The parents are set once in the constructor and read
 * by every non-empty method.
 */
package app.core;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.experiments.ExperimentManager;
import app.domain.OrderRepository;
import app.gateway.local.LocationManager2;
import app.gateway.local.PlatformManager;
import app.main.MainActivityDependencies;
import app.repository.ApiServiceHolder;
import app.repository.ImpactRepository;
import app.repository.UserRepository;
import app.system.WorkerModule;
import app.tracking.EventTrackingProvider;

import com.app.tgtg.activities.login.LoginActivity;
import com.app.tgtg.activities.main.MainActivity;
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityComponent extends app.core.AppComponent {

    /**
     * Self reference handed to child builders, so fragment and view components can reach back to
     * this component; FragmentComponent uses it to reach viewModelMapBuilder.
     */
    public final ActivityComponent activityComponent = this;

    /**
     * Application-wide parent; its DoubleCheck providers supply the shared repositories and
     * managers that the inject methods read.
     */
    public final SingletonComponent singletonComponent;

    /**
     * Retained parent, passed on unchanged to the view model factory provider and to each child
     * builder.
     */
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent singletonComponent,
                             ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder on every call. All three parents are passed, so the fragment component can
        // inject singletons and route view model factory requests back here.
        return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent,
                activityComponent);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory viewModelMapBuilder() {
        // Every call builds a fresh key holder, set and factory, and nothing is cached, so each
        // caller, including FragmentComponent.internalFactoryFactory, gets its own newly built
        // instance.
        h.u_2 keys = new h.u_2();
        // Thirty-three fully qualified view model class names. Each string must match its class's
        // name exactly, because these names become the entries of the set handed to the factory.
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherViewModel");
        keys.a("com.app.tgtg.activities.helpdesk.viewmodel.AnswerViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundViewModel");
        keys.a("com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel");
        keys.a("com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel");
        keys.a("com.app.tgtg.activities.helpdesk.viewmodel.ChooseQuestionViewModel");
        keys.a("com.app.tgtg.activities.helpdesk.viewmodel.ChooseTopicViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.contactus.ContactUsViewModel");
        keys.a("com.app.tgtg.activities.tabdiscover.DiscoverViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel");
        keys.a("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel");
        keys.a("com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel");
        keys.a("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel");
        keys.a("com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel");
        keys.a("com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel");
        keys.a("com.app.tgtg.activities.itemview.ItemViewViewModel");
        keys.a("com.app.tgtg.activities.locationpicker.LocationPickerViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedViewModel");
        keys.a("com.app.tgtg.activities.postpurchase.notification.NotificationExplanationViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew");
        keys.a("com.app.tgtg.activities.orderview.OrderViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel");
        keys.a("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel");
        keys.a("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel");
        keys.a("com.app.tgtg.activities.recommendation.RecommendationViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel");
        keys.a("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel");
        // Picks the smallest set form for the list read from keys: the empty set when there are no
        // names, a singleton for one name, and otherwise an unmodifiable HashSet copy, in which a
        // repeated name collapses to one entry.
        Set set = ((List) keys.a).isEmpty() ? Collections.emptySet()
                : ((List) keys.a).size() == 1 ? Collections.singleton(((List) keys.a).get(0))
                : Collections.unmodifiableSet(new HashSet<>((List) keys.a));
        // Receives the same singleton and retained parents that the activities use, and a new one
        // is made on each call.
        ViewModelFactoryProvider viewModelFactoryProvider =
                new ViewModelFactoryProvider(singletonComponent, activityRetainedComponent);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, viewModelFactoryProvider);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Like fragmentComponentBuilder, this returns a fresh builder that carries all three
        // parents.
        return new ViewComponentBuilder(singletonComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // These four providers are DoubleCheck-wrapped, so every MainActivity receives the same
        // ApiServiceHolder, repositories and location manager.
        ApiServiceHolder apiServiceHolder = singletonComponent.apiServiceHolderProvider.get();
        UserRepository userRepository = singletonComponent.userRepositoryProvider.get();
        ImpactRepository impactRepository = singletonComponent.impactRepositoryProvider.get();
        LocationManager2 locationManager = singletonComponent.locationManagerProvider.get();
        // Not cached: provideDatabase builds a new OrderRepository around the shared database's
        // order DAO on each injection.
        OrderRepository orderRepository = SingletonComponent.provideDatabase(singletonComponent);
        // Calling getClass() on a module throws NullPointerException when that module is null, so
        // a missing module fails at this step.
        singletonComponent.notificationModule.getClass();
        // The experiment and platform managers come from a static INSTANCE field and a companion
        // getInstance call, not from this component's providers.
        ExperimentManager experimentManager = ExperimentManager.INSTANCE;
        androidx.activity.r_2.r(experimentManager);
        singletonComponent.contextModule.getClass();
        PlatformManager platformManager = PlatformManager.Companion.getInstance();
        androidx.activity.r_2.r(platformManager);
        SingletonComponent component = singletonComponent;
        WorkerModule workerModule = component.workerModule;
        // The notification manager is built from the Context held by applicationModule, not from
        // the activity, and NotificationManagerCompat.from creates a new one on each injection.
        Context context = component.applicationModule.a;
        androidx.activity.r_2.r(context);
        workerModule.getClass();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Throws NullPointerException naming the from(context) expression if it yields null,
        // before the activity is touched.
        Intrinsics.checkNotNullExpressionValue(notificationManager, "from(context)");
        // The eight dependencies are bundled into one object and assigned last, so the activity's
        // field is replaced only after every lookup above has succeeded.
        mainActivity.dependencies = new MainActivityDependencies(apiServiceHolder, userRepository,
                impactRepository, locationManager, orderRepository, experimentManager, platformManager,
                notificationManager);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        // The same LocationManager2 instance that MainActivity receives, because the provider is
        // DoubleCheck-wrapped.
        loginActivity.locationManager = singletonComponent.locationManagerProvider.get();
        // The tracking manager comes from a static provider call on contextModule, not from a
        // provider field of the singleton.
        loginActivity.eventTrackingManager = EventTrackingProvider.provide(singletonComponent.contextModule);
    }

    @Override
    public void injectManufacturerAboutActivity(ManufacturerAboutActivity manufacturerAboutActivity) {
        // Only the tracking manager is set here; this activity takes nothing from the singleton's
        // provider fields.
        manufacturerAboutActivity.eventTrackingManager =
                EventTrackingProvider.provide(singletonComponent.contextModule);
    }

    // Activities without injected members.
    @Override
    public void injectPlainActivityOne() {
    }

    @Override
    public void injectPlainActivityTwo() {
    }

    @Override
    public void injectPlainActivityThree() {
    }

    @Override
    public void injectPlainActivityFour() {
    }

    @Override
    public void injectPlainActivityFive() {
    }

    @Override
    public void injectPlainActivitySix() {
    }

    @Override
    public void injectPlainActivitySeven() {
    }

    @Override
    public void injectPlainActivityEight() {
    }

    @Override
    public void injectPlainActivityNine() {
    }

    @Override
    public void injectPlainActivityTen() {
    }

    @Override
    public void injectPlainActivityEleven() {
    }

    @Override
    public void injectPlainActivityTwelve() {
    }

    @Override
    public void injectPlainActivityThirteen() {
    }

    @Override
    public void injectPlainActivityFourteen() {
    }

    @Override
    public void injectPlainActivityFifteen() {
    }

    @Override
    public void injectPlainActivitySixteen() {
    }

    @Override
    public void injectPlainActivitySeventeen() {
    }

    @Override
    public void injectPlainActivityEighteen() {
    }

    @Override
    public void injectPlainActivityNineteen() {
    }

    @Override
    public void injectPlainActivityTwenty() {
    }

    @Override
    public void injectPlainActivityTwentyOne() {
    }

    @Override
    public void injectPlainActivityTwentyTwo() {
    }

    @Override
    public void injectPlainActivityTwentyThree() {
    }

    @Override
    public void injectPlainActivityTwentyFour() {
    }

    @Override
    public void injectPlainActivityTwentyFive() {
    }

    @Override
    public void injectPlainActivityTwentySix() {
    }

    @Override
    public void injectPlainActivityTwentySeven() {
    }

    @Override
    public void injectPlainActivityTwentyEight() {
    }

    @Override
    public void injectPlainActivityTwentyNine() {
    }

    @Override
    public void injectPlainActivityThirty() {
    }

    @Override
    public void injectPlainActivityThirtyOne() {
    }

    @Override
    public void injectPlainActivityThirtyTwo() {
    }

    @Override
    public void injectPlainActivityThirtyThree() {
    }

    @Override
    public void injectPlainActivityThirtyFour() {
    }
}
