/*
 * Builds view models on request: each of the 33 view model types has a SwitchingProvider whose
 * numeric id selects one branch of a switch, which gathers that type's dependencies and calls its
 * constructor. createProviderMap registers every provider under the fully qualified class name of
 * the view model it builds, so a caller looks up a class name and calls get() on the provider it
 * finds. Dependencies come from the SingletonComponent passed in, through its provider fields,
 * helper methods and appModule-based factories. The SavedStateHandle given to the constructor goes
 * to every view model that takes one.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.activities.helpdesk.viewmodel.AnswerViewModel;
import com.app.tgtg.activities.helpdesk.viewmodel.ChooseQuestionViewModel;
import com.app.tgtg.activities.helpdesk.viewmodel.ChooseTopicViewModel;
import com.app.tgtg.activities.itemview.ItemViewViewModel;
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel;
import com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel;
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel;
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel;
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel;
import com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel;
import com.app.tgtg.activities.orderview.OrderViewModel;
import com.app.tgtg.activities.postpurchase.notification.NotificationExplanationViewModel;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel;
import com.app.tgtg.activities.recommendation.RecommendationViewModel;
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedViewModel;
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsViewModel;
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundViewModel;
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedViewModel;
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew;
import com.app.tgtg.gateway.local.LocalDatabase;


import builders.KeyedMapBuilder;

import dagger.hilt.android.internal.Contexts;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import app.analytics.AnalyticsTracker;
import app.gateway.local.AppSettingsManager;
import app.gateway.local.LocationManager2;
import app.gateway.local.PaymentDetailDao;
import app.gateway.local.PlatformManager;
import app.gateway.local.SettingsUtils;
import app.gateway.local.UserDataManager;
import app.repository.ContactUsRepository;
import app.repository.ItemRepository;
import app.repository.LocationRepository;
import app.repository.UserRepository;
import app.repository.VoucherRepository;
import device.DeviceInfo;
import device.DeviceInfoUtils;
import javax.inject.Provider;
import location.LocationService;
import app.domain.OrderRepository;
import app.payment.PaymentCardRepository;
import trackerfactory.AnalyticsTrackerFactory;
import userfactory.UserDataManagerFactory;
import app.user.service.UserService;

// View model component: every view model is built on demand by a switching provider keyed by its class name.
public final class ViewModelFactory extends AppViewModelComponent {

    /**
     * Singleton-scope component that the switch cases draw repositories, modules and the
     * application context from. The same object is handed to each SwitchingProvider, so this field
     * and a provider's singletonC are one instance.
     */
    public final SingletonComponent singletonC;
    /**
     * One handle per factory instance. Every view model built here that takes a SavedStateHandle
     * receives this same object rather than one of its own.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Each provider field gets a fixed id in the constructor (this one 0) and is what
     * createProviderMap stores. Holding or reading the field builds nothing; a view model is made
     * only when get() is called on the provider.
     */
    public SwitchingProvider addVoucherViewModelProvider;
    public SwitchingProvider answerViewModelProvider;
    public SwitchingProvider autoRefundViewModelProvider;
    public SwitchingProvider browseBucketViewModelProvider;
    public SwitchingProvider browseViewModelProvider;
    public SwitchingProvider chooseQuestionViewModelProvider;
    public SwitchingProvider chooseTopicViewModelProvider;
    public SwitchingProvider co2eSavedViewModelProvider;
    public SwitchingProvider contactUsViewModelProvider;
    public SwitchingProvider discoverViewModelProvider;
    public SwitchingProvider editDataViewModelProvider;
    public SwitchingProvider embeddedCheckoutViewModelProvider;
    /**
     * Provider with id 12, which builds FavouritePromptViewModel and is registered under that
     * class name.
     */
    public SwitchingProvider syleTraViewModelProvider;
    public SwitchingProvider fragmentFavoritesViewModelProvider;
    public SwitchingProvider fragmentManufacturerViewModelProvider;
    public SwitchingProvider fragmentMoreViewModelProvider;
    public SwitchingProvider hiddenStoresViewModelProvider;
    public SwitchingProvider itemViewViewModelProvider;
    public SwitchingProvider locationPickerViewModelProvider;
    public SwitchingProvider moneySavedViewModelProvider;
    public SwitchingProvider notificationExplanationViewModelProvider;
    public SwitchingProvider notificationSettingsViewModelProvider;
    public SwitchingProvider orderListViewModelNewProvider;
    public SwitchingProvider orderViewModelProvider;
    public SwitchingProvider paymentDetailViewModelProvider;
    public SwitchingProvider paymentViewModelProvider;
    public SwitchingProvider privacyActionViewModelProvider;
    public SwitchingProvider profileViewModelProvider;
    public SwitchingProvider purchaseSuccessViewModelProvider;
    public SwitchingProvider recommendationViewModelProvider;
    public SwitchingProvider trackingConsentViewModelProvider;
    public SwitchingProvider unlockHiddenStoreViewModelProvider;
    public SwitchingProvider voucherDetailViewModelProvider;

    /**
     * Ids 0 to 32 are given in the same order as the fields and the case labels in
     * SwitchingProvider.get, which follow the view models' simple class names alphabetically.
     * Adding a view model needs a new field, a new unused id here, a matching map entry and a
     * matching case. An id with no case makes get() throw AssertionError.
     */
    public ViewModelFactory(
            SingletonComponent singletonComponent,
            AppActivityRetainedComponent activityRetainedComponent,
            SavedStateHandle savedStateHandle) {
        this.singletonC = singletonComponent;
        this.savedStateHandle = savedStateHandle;
        addVoucherViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 0);
        answerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 1);
        autoRefundViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 2);
        browseBucketViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 3);
        browseViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 4);
        chooseQuestionViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 5);
        chooseTopicViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 6);
        co2eSavedViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 7);
        contactUsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 8);
        discoverViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 9);
        editDataViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 10);
        embeddedCheckoutViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 11);
        syleTraViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 12);
        fragmentFavoritesViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 13);
        fragmentManufacturerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 14);
        fragmentMoreViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 15);
        hiddenStoresViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 16);
        itemViewViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 17);
        locationPickerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 18);
        moneySavedViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 19);
        notificationExplanationViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 20);
        notificationSettingsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 21);
        orderListViewModelNewProvider = new SwitchingProvider<>(singletonComponent, this, 22);
        orderViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 23);
        paymentDetailViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 24);
        paymentViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 25);
        privacyActionViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 26);
        profileViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 27);
        purchaseSuccessViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 28);
        recommendationViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 29);
        trackingConsentViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 30);
        unlockHiddenStoreViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 31);
        voucherDetailViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 32);
    }

    @Override
    public final Map<String, Provider<ViewModel>> createProviderMap() {
        // The capacity of 33 matches the number of put calls below. The keys are fully qualified
        // class names, so renaming or moving a view model class without updating its key leaves an
        // entry that no longer matches the class.
        KeyedMapBuilder builder = new KeyedMapBuilder(33);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherViewModel",
                addVoucherViewModelProvider);
        builder.put("com.app.tgtg.activities.helpdesk.viewmodel.AnswerViewModel", answerViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundViewModel", autoRefundViewModelProvider);
        builder.put("com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketViewModel", browseBucketViewModelProvider);
        builder.put("com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel", browseViewModelProvider);
        builder.put("com.app.tgtg.activities.helpdesk.viewmodel.ChooseQuestionViewModel", chooseQuestionViewModelProvider);
        builder.put("com.app.tgtg.activities.helpdesk.viewmodel.ChooseTopicViewModel", chooseTopicViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedViewModel", co2eSavedViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.contactus.ContactUsViewModel", contactUsViewModelProvider);
        builder.put("com.app.tgtg.activities.tabdiscover.DiscoverViewModel", discoverViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel", editDataViewModelProvider);
        builder.put("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel", embeddedCheckoutViewModelProvider);
        // This key maps to syleTraViewModelProvider, whose id 12 selects the
        // FavouritePromptViewModel case, so the key and the built type agree.
        builder.put("com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel", syleTraViewModelProvider);
        builder.put("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel", fragmentFavoritesViewModelProvider);
        builder.put("com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel", fragmentManufacturerViewModelProvider);
        builder.put("com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel", fragmentMoreViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel", hiddenStoresViewModelProvider);
        builder.put("com.app.tgtg.activities.itemview.ItemViewViewModel", itemViewViewModelProvider);
        builder.put("com.app.tgtg.activities.locationpicker.LocationPickerViewModel", locationPickerViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedViewModel", moneySavedViewModelProvider);
        builder.put("com.app.tgtg.activities.postpurchase.notification.NotificationExplanationViewModel", notificationExplanationViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel",
                notificationSettingsViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew", orderListViewModelNewProvider);
        builder.put("com.app.tgtg.activities.orderview.OrderViewModel", orderViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel", paymentDetailViewModelProvider);
        builder.put("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel", paymentViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionViewModel",
                privacyActionViewModelProvider);
        // Example: looking up the ProfileViewModel key yields profileViewModelProvider (id 27).
        // Its get() reaches case 27, which builds a ProfileViewModel from a UserDataManager made
        // by UserDataManagerFactory.
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel", profileViewModelProvider);
        builder.put("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel", purchaseSuccessViewModelProvider);
        builder.put("com.app.tgtg.activities.recommendation.RecommendationViewModel", recommendationViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel",
                trackingConsentViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreViewModel",
                unlockHiddenStoreViewModelProvider);
        builder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel",
                voucherDetailViewModelProvider);
        // An empty builder map becomes the shared empty map; otherwise the map is wrapped
        // read-only. Callers cannot add, replace or remove providers, and any attempt throws
        // UnsupportedOperationException.
        return ((Map) builder.map).isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap((Map) builder.map);
    }

    // Creates the view model that belongs to its id.
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Set from the same constructor argument that the factory stores in its own singletonC, so
         * both references point at one component.
         */
        public final SingletonComponent singletonC;

        /**
         * Back-reference to the owning factory. Cases read it for savedStateHandle, and cases 18
         * and 24 also read its singletonC.
         */
        public final ViewModelFactory viewModelFactory;

        /**
         * Selects the branch in get(). The factory assigns 0 to 32, and any other value reaches
         * the default branch.
         */
        public final int id;

        /**
         * Stores its three arguments; nothing is fetched or built until get() is called.
         */
        public SwitchingProvider(SingletonComponent singletonComponent, ViewModelFactory viewModelFactory, int id) {
            this.singletonC = singletonComponent;

            this.viewModelFactory = viewModelFactory;

            this.id = id;
        }

        /**
         * Builds a new view model on every call: each branch collects its dependencies in the
         * order it lists them, calls the constructor and casts the result to T without a check.
         * The type a caller expects must therefore match the one its id builds, or a
         * ClassCastException appears where the value is used.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            switch (id) {
                // Case 0 passes the shared handle and the value of the component's
                // VoucherRepository provider.
                case 0: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    VoucherRepository voucherRepository = singletonC.voucherRepositoryProvider.get();
                    return (T) new AddVoucherViewModel(handle, voucherRepository);
                }
                // Cases 1 and 6 take the same three values in the same order: the handle, a
                // UserDataManager and an AnalyticsTracker. The manager and the tracker are both
                // made by their factories from the component's appModule.
                case 1: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new AnswerViewModel(handle, userDataManager, tracker);
                }
                // Case 2 passes the handle, then the tracker, then the ContactUsRepository. The
                // same repository provider also feeds case 8.
                case 2: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    ContactUsRepository contactUsRepository = singletonC.contactUsRepositoryProvider.get();
                    return (T) new AutoRefundViewModel(handle, tracker, contactUsRepository);
                }
                // Case 3 passes the handle as the third constructor argument, unlike most cases,
                // where it comes first.
                case 3: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    return (T) new BrowseBucketViewModel(itemRepository, tracker, handle);
                }
                // Cases 4, 12 and 13 each build from the ItemRepository alone.
                case 4: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    return (T) new BrowseViewModel(itemRepository);
                }
                // Case 5 builds from the handle and a tracker and takes no UserDataManager, unlike
                // its neighbours 1 and 6.
                case 5: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new ChooseQuestionViewModel(handle, tracker);
                }
                case 6: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new ChooseTopicViewModel(handle, userDataManager, tracker);
                }
                // Cases 7 and 19 share one shape: a UserRepository followed by a tracker.
                case 7: {
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new Co2eSavedViewModel(userRepository, tracker);
                }
                // Case 8 has the most dependencies, six. Its OrderRepository comes from the static
                // helper SingletonComponent.orderRepository rather than a provider field, as it
                // does in cases 22 and 23.
                case 8: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    OrderRepository orderRepository = SingletonComponent.orderRepository(singletonC);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    ContactUsRepository contactUsRepository = singletonC.contactUsRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    return (T) new ContactUsViewModel(handle, orderRepository, tracker, contactUsRepository, userDataManager, userRepository);
                }
                case 9: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new DiscoverViewModel(itemRepository, userRepository, userDataManager, tracker);
                }
                // Besides the component-supplied values, case 10 takes AppSettingsManager from its
                // companion's getInstance(), outside the component.
                case 10: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AppSettingsManager appSettingsManager = AppSettingsManager.Companion.getInstance();
                    androidx.activity.r_2.r(appSettingsManager);
                    return (T) new EditDataViewModel(handle, userRepository, tracker, userDataManager, appSettingsManager);
                }
                // Cases 11 and 25 get the PaymentCardRepository through the component's
                // paymentCardRepository() method rather than through a provider field.
                case 11: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    PaymentCardRepository paymentCardRepository = singletonC.paymentCardRepository();
                    return (T) new EmbeddedCheckoutViewModel(handle, paymentCardRepository);
                }
                case 12: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    return (T) new FavouritePromptViewModel(itemRepository);
                }
                case 13: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    return (T) new FragmentFavoritesViewModel(itemRepository);
                }
                case 14: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    return (T) new FragmentManufacturerViewModel(itemRepository, userRepository, userDataManager);
                }
                case 15: {
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new FragmentMoreViewModel(userRepository, userDataManager, tracker);
                }
                case 16: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    return (T) new HiddenStoresViewModel(itemRepository, userDataManager);
                }
                // Cases 17 and 18 both take LocationManager2 from
                // singletonC.locationManagerProvider. In case 17 the handle is the fourth
                // constructor argument.
                case 17: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    LocationManager2 locationManager = singletonC.locationManagerProvider.get();
                    return (T) new ItemViewViewModel(itemRepository, userDataManager, tracker, handle, locationManager);
                }
                // Case 18 builds a new LocationRepository around the LocationService on each call
                // instead of taking one from a provider. Reaching the component through
                // viewModelFactory.singletonC gives the same object as singletonC, because both
                // come from the factory's constructor argument. SettingsUtils comes from its
                // static INSTANCE.
                case 18: {
                    LocationService locationService = viewModelFactory.singletonC.locationServiceProvider.get();
                    LocationRepository locationRepository = new LocationRepository(locationService);
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    LocationManager2 locationManager = singletonC.locationManagerProvider.get();
                    SettingsUtils settingsUtils = SettingsUtils.INSTANCE;
                    androidx.activity.r_2.r(settingsUtils);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new LocationPickerViewModel(locationRepository, userDataManager, locationManager, settingsUtils, tracker);
                }
                case 19: {
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new MoneySavedViewModel(userRepository, tracker);
                }
                // Case 20 needs only the UserRepository, as case 29 does.
                case 20: {
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    return (T) new NotificationExplanationViewModel(userRepository);
                }
                // Case 21 fetches the UserDataManager before the repository but passes the
                // repository first to the constructor.
                case 21: {
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new NotificationSettingsViewModel(userRepository, userDataManager, tracker);
                }
                // Cases 22 and 23 both go through SingletonComponent.orderRepository(singletonC);
                // of the two, only the list view model also takes a tracker.
                case 22: {
                    OrderRepository orderRepository = SingletonComponent.orderRepository(singletonC);
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new OrderListViewModelNew(orderRepository, tracker);
                }
                case 23: {
                    OrderRepository orderRepository = SingletonComponent.orderRepository(singletonC);
                    return (T) new OrderViewModel(orderRepository);
                }
                // Case 24 is the one case that sets a field after construction. The model is built
                // with the VoucherRepository, then the PaymentDetailDao is taken from the
                // LocalDatabase provider and assigned to model.paymentDetailDao. Because the
                // constructor runs before that assignment, code in the constructor cannot use the
                // dao, and the assignment must stay before the return.
                case 24: {
                    ViewModelFactory factory = viewModelFactory;
                    VoucherRepository voucherRepository = singletonC.voucherRepositoryProvider.get();
                    PaymentDetailViewModel model = new PaymentDetailViewModel(voucherRepository);
                    LocalDatabase database = factory.singletonC.localDatabaseProvider.get();
                    PaymentDetailDao paymentDetailDao = database.paymentDetailDao();
                    androidx.activity.r_2.r(paymentDetailDao);
                    model.paymentDetailDao = paymentDetailDao;
                    return (T) model;
                }
                // Case 25 turns the component's stored context into its Application through Hilt's
                // Contexts.getApplication and makes a new DeviceInfo for each view model.
                case 25: {
                    Application application = Contexts.getApplication(singletonC.appContextModule.context);
                    androidx.activity.r_2.r(application);
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    PaymentCardRepository paymentCardRepository = singletonC.paymentCardRepository();
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    DeviceInfo deviceInfo = new DeviceInfo();
                    return (T) new PaymentViewModel(application, handle, paymentCardRepository, userRepository, deviceInfo);
                }
                // Case 26 combines component values with two objects reached statically:
                // UserService.INSTANCE and the instance returned by PlatformManager's companion
                // getInstance().
                case 26: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    UserService userService = UserService.INSTANCE;
                    androidx.activity.r_2.r(userService);
                    PlatformManager platformManager = PlatformManager.Companion.getInstance();
                    androidx.activity.r_2.r(platformManager);
                    return (T) new PrivacyActionViewModel(handle, userRepository, userDataManager, userService, platformManager);
                }
                case 27: {
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    return (T) new ProfileViewModel(userDataManager);
                }
                // Case 28 uses the handle and a tracker, as case 5 does.
                case 28: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    AnalyticsTracker tracker = AnalyticsTrackerFactory.provide(singletonC.appModule);
                    return (T) new PurchaseSuccessViewModel(handle, tracker);
                }
                case 29: {
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    return (T) new RecommendationViewModel(userRepository);
                }
                // Case 30 computes two strings at build time, the consent screen id and a
                // device-info header. It passes them as plain values, so the view model keeps them
                // as they were when it was built.
                case 30: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    UserRepository userRepository = singletonC.userRepositoryProvider.get();
                    // The consent screen id is created once and then kept in the app settings.
                    SharedPreferences settings = androidx.activity.o_2.appsettings;
                    // getString returns the null default when the key has no value. In that case a
                    // random UUID string of 36 characters is made; otherwise the stored string is
                    // used as it is.
                    String consentScreenId = settings.getString("consentScreenUUID", null);
                    if (consentScreenId == null) {
                        consentScreenId = UUID.randomUUID().toString();
                        SharedPreferences settingsToUpdate = androidx.activity.o_2.appsettings;
                        androidx.activity.l_2.c(settingsToUpdate, "consentScreenUUID", consentScreenId);
                    }
                    androidx.activity.r_2.r(consentScreenId);
                    Context context = singletonC.appContextModule.context;
                    androidx.activity.r_2.r(context);
                    // The header is derived from the application context each time a
                    // TrackingConsentViewModel is built.
                    String deviceInfoHeader = DeviceInfoUtils.getDeviceInfoHeader(context);
                    return (T) new TrackingConsentViewModel(handle, userRepository, consentScreenId, deviceInfoHeader);
                }
                // Case 31 takes its tracker from AnalyticsTracker.INSTANCE rather than from
                // AnalyticsTrackerFactory as the other cases do, so it receives whatever that
                // static field holds.
                case 31: {
                    ItemRepository itemRepository = singletonC.itemRepositoryProvider.get();
                    UserDataManager userDataManager = UserDataManagerFactory.provide(singletonC.appModule);
                    AnalyticsTracker visionApiWrapper = AnalyticsTracker.INSTANCE;
                    androidx.activity.r_2.r(visionApiWrapper);
                    return (T) new UnlockHiddenStoreViewModel(itemRepository, userDataManager, visionApiWrapper);
                }
                // Case 32 has the same shape as case 0: the handle plus the value of the
                // VoucherRepository provider.
                case 32: {
                    SavedStateHandle handle = viewModelFactory.savedStateHandle;
                    VoucherRepository voucherRepository = singletonC.voucherRepositoryProvider.get();
                    return (T) new VoucherDetailViewModel(handle, voucherRepository);
                }
                // Any id outside 0 to 32 throws AssertionError carrying the id. A provider created
                // with a wrong id therefore fails when get() is first called, not when it is
                // constructed.
                default: {
                    throw new AssertionError(id);
                }
            }
        }
    }
}
