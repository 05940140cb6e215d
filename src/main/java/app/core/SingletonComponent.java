/*
 * Holds the application-wide bindings: the modules passed in at construction and one provider per
 * shared dependency. Every provider is routed through SwitchingProvider, whose get() switches on
 * an integer id to build the object. Most providers are wrapped in DoubleCheck, so each dependency
 * is created once, lazily, on its first get(); the two worker factories use SingleCheck instead.
 * Child components and injectors read these fields directly, while provideDatabase and
 * provideRepository build new repositories on every call around the single cached LocalDatabase.
 * The constructor assigns all provider fields without calling get(), so the order of assignment
 * does not matter as long as no get() runs before construction finishes.
 */
package app.core;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.api.ApiClient;
import app.api.ApiService;
import app.checkout.PaymentPollingConfig;
import app.config.ContextModule;
import app.data.DataModule;
import app.domain.OrderRepository;
import cache.DiscoverCache;
import app.gateway.local.AppSettingsManager;
import app.gateway.local.LocationManager2;
import app.gateway.local.OrderDao;
import app.gateway.local.ResultListener;
import app.gateway.local.ServerSource;
import app.gateway.local.UserDataManager;
import app.modules.AppContextModule;
import app.payment.PaymentCardRepository;
import app.preferences.UserPreferencesProvider;
import app.recommendation.UserRecommendationPreferences;
import app.repository.ApiServiceHolder;
import app.repository.ContactUsRepository;
import app.repository.ImpactRepository;
import app.repository.ItemRepository;
import app.repository.UserRepository;
import app.repository.VoucherRepository;
import app.system.WorkerModule;

import appmodules.AppModule;

import consent.ConsentModule;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import database.DatabaseModule;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import location.LocationService;

import support.SupportModule;

import com.app.tgtg.MainApplication;
import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling;
import com.app.tgtg.gateway.local.LocalDatabase;
import com.app.tgtg.tasks.RedeemWorker;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class SingletonComponent extends BaseSingletonComponent {

    public final SingletonComponent singletonComponent = this;

    public final WorkerModule workerModule;

    /**
     * Holds the Context that the database, location manager, location service and every
     * OrderRepository are built with.
     */
    public final ik.a_2 applicationModule;

    public final ContextModule contextModule;

    public final DataModule dataModule;

    public final AppContextModule appContextModule;

    public final ContextModule notificationModule;

    /**
     * The view models' name for contextModule: the tracker and user data bindings are read from it.
     */
    public final ContextModule appModule;

    /**
     * The one source of the LocalDatabase; the order DAO, the server source and the result
     * listener are all read from the instance it caches.
     */
    public Provider<LocalDatabase> databaseProvider;

    /**
     * Typed as Object; injectMainApplication pairs this provider and redeemWorkerFactory with
     * their workers' class names.
     */
    public Provider<Object> paymentStatusPollingFactory;

    public Provider<Object> redeemWorkerFactory;

    public Provider<LocationManager2> locationManagerProvider;

    /**
     * The API service provider; ids 4, 6, 7, 8, 9 and 11 all build on it, so their objects share
     * one ApiService.
     */
    public Provider<ApiService> tgtgApiProvider;

    public Provider<ApiServiceHolder> apiServiceHolderProvider;

    public Provider<UserRepository> userRepositoryProvider;

    public Provider<ImpactRepository> impactRepositoryProvider;

    public Provider<ItemRepository> itemRepositoryProvider;

    public Provider<ContactUsRepository> contactUsRepositoryProvider;

    public Provider<LocationService> locationServiceProvider;

    public Provider<VoucherRepository> voucherRepositoryProvider;

    /**
     * The view models' name for databaseProvider: the same provider, so one database either way.
     */
    public Provider<LocalDatabase> localDatabaseProvider;

    /**
     * The application builds the component from its own modules: its context module becomes both
     * the application context module and the app context module, and the second AppModule the
     * notification module. The support module has no bindings and is not kept.
     */
    public SingletonComponent(
            AppContextModule contextModule,
            ConsentModule consentModule,
            AppModule appModule,
            DatabaseModule databaseModule,
            AppModule secondAppModule,
            SupportModule supportModule) {
        this(new ik.a_2(contextModule.context), consentModule, appModule, databaseModule, secondAppModule,
                contextModule);
    }

    public SingletonComponent(
            ik.a_2 applicationModuleParam,
            WorkerModule workerModuleParam,
            ContextModule contextModuleParam,
            DataModule dataModuleParam,
            ContextModule notificationModuleParam,
            AppContextModule appContextModuleParam) {
        this.appContextModule = appContextModuleParam;
        this.dataModule = dataModuleParam;
        this.applicationModule = applicationModuleParam;
        this.contextModule = contextModuleParam;
        this.notificationModule = notificationModuleParam;
        this.workerModule = workerModuleParam;
        this.appModule = contextModuleParam;

        // A SwitchingProvider only stores this component and its id, so nothing is built here.
        // DoubleCheck then caches the first result; for example, the first databaseProvider.get()
        // calls LocalDatabase.Companion.getInstance, and later calls return that same database.
        this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
        SwitchingProvider paymentStatusPollingSwitch = new SwitchingProvider<>(this, 0);
        Provider paymentStatusPollingRaw = paymentStatusPollingSwitch;
        // The two worker factory providers are wrapped differently from the rest. A freshly built
        // SwitchingProvider is neither a SingleCheck nor a DoubleCheck, so this condition always yields a
        // new SingleCheck here.
        this.paymentStatusPollingFactory = !(paymentStatusPollingRaw instanceof SingleCheck)
                && !(paymentStatusPollingRaw instanceof DoubleCheck)
                ? SingleCheck.provider(paymentStatusPollingSwitch) : paymentStatusPollingRaw;
        SwitchingProvider redeemWorkerSwitch = new SwitchingProvider<>(this, 2);
        Provider redeemWorkerRaw = redeemWorkerSwitch;
        this.redeemWorkerFactory = !(redeemWorkerRaw instanceof SingleCheck)
                && !(redeemWorkerRaw instanceof DoubleCheck)
                ? SingleCheck.provider(redeemWorkerSwitch) : redeemWorkerRaw;

        // Assignment order differs from dependency order: apiServiceHolderProvider (id 4) reads
        // the API service provider (id 5) inside get(). This works because both fields are set
        // before any get() runs.
        this.locationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
        this.tgtgApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
        this.apiServiceHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
        this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
        this.impactRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
        this.itemRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
        this.contactUsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
        this.locationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
        this.voucherRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
        this.localDatabaseProvider = databaseProvider;
    }

    /**
     * Builds a new PaymentCardRepository from two parts of the cached database, its server source
     * and its result listener. databaseProvider.get() is called twice, but being
     * DoubleCheck-backed it returns the same LocalDatabase both times.
     */
    public PaymentCardRepository provideRepository() {
        AppContextModule paymentModule = appContextModule;
        DataModule serverSourceModule = dataModule;
        LocalDatabase database = databaseProvider.get();
        serverSourceModule.getClass();
        // Throws NullPointerException with the parameter name localDatabase if the database is
        // null, before any DAO is read.
        Intrinsics.checkNotNullParameter(database, "localDatabase");
        ServerSource serverSource = database.serverSource();
        androidx.activity.r_2.r(serverSource);
        DataModule resultListenerModule = dataModule;
        LocalDatabase resultDatabase = databaseProvider.get();
        resultListenerModule.getClass();
        Intrinsics.checkNotNullParameter(resultDatabase, "localDatabase");
        ResultListener resultListener = resultDatabase.resultListener();
        androidx.activity.r_2.r(resultListener);
        paymentModule.getClass();
        return new PaymentCardRepository(serverSource, resultListener);
    }

    /**
     * The view models' name for provideRepository: a new PaymentCardRepository on every call.
     */
    public PaymentCardRepository paymentCardRepository() {
        return provideRepository();
    }

    /**
     * The view models' name for provideDatabase: a new OrderRepository on every call.
     */
    public static OrderRepository orderRepository(SingletonComponent singletonComponent) {
        return provideDatabase(singletonComponent);
    }

    @Override
    public void injectMainApplication(MainApplication mainApplication) {
        // Each worker class name is passed together with its SingleCheck factory provider; the
        // strings must match the fully qualified names of those workers exactly.
        i7.b4_2 workerFactories = new i7.b4_2(2);
        workerFactories.a("com.app.tgtg.activities.checkout.workers.PaymentStatusPolling", paymentStatusPollingFactory);
        workerFactories.a("com.app.tgtg.tasks.RedeemWorker", redeemWorkerFactory);
        // With no entries this becomes Collections.emptyMap(). Otherwise the map is wrapped in an
        // unmodifiable view rather than copied, so the view still follows the holder's map.
        Map map = ((Map) workerFactories.b).isEmpty() ? Collections.emptyMap()
                : Collections.unmodifiableMap((Map) workerFactories.b);
        mainApplication.workerFactory = new j1.a_2(map);
    }

    @Override
    public ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
        // A new builder on each call, carrying this component as the parent of the retained
        // component.
        return new ActivityRetainedComponentBuilder(singletonComponent);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Likewise a fresh builder per call, with this component as its only parent.
        return new ServiceComponentBuilder(singletonComponent);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Returns a new OrderRepository on every call, built from the Context in applicationModule and
     * the order DAO of the single cached LocalDatabase. MainActivity injection, the redeem worker
     * factory and the UserRepository provider all call it.
     */
    public static OrderRepository provideDatabase(SingletonComponent singletonComponent) {
        Context context = singletonComponent.applicationModule.a;
        androidx.activity.r_2.r(context);
        DataModule dataModule = singletonComponent.dataModule;
        LocalDatabase database = singletonComponent.databaseProvider.get();
        dataModule.getClass();
        Intrinsics.checkNotNullParameter(database, "localDatabase");
        OrderDao orderDao = database.orderDao();
        androidx.activity.r_2.r(orderDao);
        return new OrderRepository(context, orderDao);
    }

    /**
     * One Provider class for every binding. The id picks the branch in get(), and the DoubleCheck
     * or SingleCheck wrapper around each instance decides whether the result is cached.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {

        public final SingletonComponent singletonComponent;

        /**
         * Fixed per provider in the constructor above; for example, 1 selects the database and 5
         * the API service.
         */
        public final int id;

        public SwitchingProvider(SingletonComponent singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // The result is cast without a check, so each id must be paired only with the provider
            // field of the matching type, as the constructor does.
            switch (id) {
                case 0:
                    // Returns a factory object, which SingleCheck caches. Its method builds a new
                    // PaymentStatusPolling on each call from the given context and parameters and
                    // the shared PaymentPollingConfig, then sets a fresh PaymentCardRepository and
                    // the database's result listener on it.
                    return (T) new j1.b_2() {
                        @Override
                        public ListenableWorker a(Context context,
                                                   WorkerParameters params) {
                            SingletonComponent component = SwitchingProvider.this.singletonComponent;
                            component.appContextModule.getClass();
                            PaymentPollingConfig pollingConfig = PaymentPollingConfig.INSTANCE;
                            androidx.activity.r_2.r(pollingConfig);
                            PaymentStatusPolling paymentStatusPolling = new PaymentStatusPolling(context,
                                    params,
                                    pollingConfig);
                            // provideRepository runs once per worker, so each worker gets its own
                            // PaymentCardRepository over the same database.
                            paymentStatusPolling.paymentCardRepository = component.provideRepository();
                            DataModule dataModule = component.dataModule;
                            LocalDatabase database = component.databaseProvider.get();
                            dataModule.getClass();
                            Intrinsics.checkNotNullParameter(database, "localDatabase");
                            ResultListener resultListener = database.resultListener();
                            androidx.activity.r_2.r(resultListener);
                            paymentStatusPolling.resultListener = resultListener;
                            return paymentStatusPolling;
                        }
                    };

                // Opens the database through LocalDatabase's companion getInstance with the
                // applicationModule Context; DoubleCheck keeps that first result for every later
                // get().
                case 1: {
                    SingletonComponent component = singletonComponent;
                    DataModule dataModule = component.dataModule;
                    Context context = component.applicationModule.a;
                    androidx.activity.r_2.r(context);
                    dataModule.getClass();
                    return (T) LocalDatabase.Companion.getInstance(context);
                }

                case 2:
                    // Each RedeemWorker built here receives a new OrderRepository over the shared
                    // database's order DAO.
                    return (T) new j1.b_2() {
                        @Override
                        public ListenableWorker a(Context context,
                                                   WorkerParameters params) {
                            return new RedeemWorker(context,
                                    params,
                                    SingletonComponent.provideDatabase(SwitchingProvider.this.singletonComponent));
                        }
                    };

                case 3: {
                    Object companion = LocationManager2.Companion;
                    Context context = singletonComponent.applicationModule.a;
                    androidx.activity.r_2.r(context);
                    // One LocationManager2 per component, because id 3 is DoubleCheck-wrapped.
                    return (T) new LocationManager2(context);
                }

                case 4: {
                    ApiService api = singletonComponent.tgtgApiProvider.get();
                    // Wraps the ApiService from id 5, so this holder and the repositories all hold
                    // the same service object.
                    return (T) new ApiServiceHolder(api);
                }

                case 5: {
                    singletonComponent.notificationModule.getClass();
                    // Creates the ApiClient only when the static field is empty; otherwise an
                    // instance already stored there is reused, and its api field is returned.
                    if (ApiClient.instance == null) {
                        ApiClient.instance = new ApiClient(true);
                    }
                    ApiClient apiClient = ApiClient.instance;
                    // Throws NullPointerException if the static field is still null at this point.
                    Intrinsics.checkNotNull(apiClient);
                    ApiService api = apiClient.api;
                    androidx.activity.r_2.r(api);
                    return (T) api;
                }

                // Builds the user repository from ids 5 and 3, a new OrderRepository, user
                // preferences and the AppSettingsManager instance, so a first get() here may also
                // create the API service and the location manager.
                case 6: {
                    ApiService api = singletonComponent.tgtgApiProvider.get();
                    LocationManager2 locationManager = singletonComponent.locationManagerProvider.get();
                    OrderRepository orderRepository = SingletonComponent.provideDatabase(singletonComponent);
                    UserDataManager userPreferences = UserPreferencesProvider.provide(singletonComponent.contextModule);
                    singletonComponent.contextModule.getClass();
                    AppSettingsManager.Companion.getClass();
                    AppSettingsManager appSettings = AppSettingsManager.Companion.getInstance();
                    androidx.activity.r_2.r(appSettings);
                    return (T) new UserRepository(api, locationManager, orderRepository, userPreferences, appSettings);
                }

                case 7: {
                    ApiService api = singletonComponent.tgtgApiProvider.get();
                    UserDataManager userPreferences = UserPreferencesProvider.provide(singletonComponent.contextModule);
                    return (T) new ImpactRepository(api, userPreferences);
                }

                // Depends on id 6 in turn. A first ItemRepository request creates the API service
                // (id 5), then the location manager inside id 6, then the UserRepository, and each
                // is cached for later requests.
                case 8: {
                    ApiService api = singletonComponent.tgtgApiProvider.get();
                    UserRepository userRepository = singletonComponent.userRepositoryProvider.get();
                    LocationManager2 locationManager = singletonComponent.locationManagerProvider.get();
                    UserDataManager userPreferences = UserPreferencesProvider.provide(singletonComponent.contextModule);
                    singletonComponent.contextModule.getClass();
                    // Read from a static INSTANCE field, so every ItemRepository would share this
                    // cache.
                    DiscoverCache discoverCache = DiscoverCache.INSTANCE;
                    androidx.activity.r_2.r(discoverCache);
                    // A new UserRecommendationPreferences for each ItemRepository built; only the
                    // repository itself is cached by DoubleCheck.
                    UserRecommendationPreferences recommendationPreferences = new UserRecommendationPreferences();
                    return (T) new ItemRepository(api, userRepository, locationManager, userPreferences,
                            discoverCache, recommendationPreferences);
                }

                case 9: {
                    ApiService api = singletonComponent.tgtgApiProvider.get();
                    return (T) new ContactUsRepository(api);
                }

                case 10: {
                    Context context = singletonComponent.applicationModule.a;
                    androidx.activity.r_2.r(context);
                    // Built with the applicationModule Context; DoubleCheck keeps one
                    // LocationService per component.
                    return (T) new LocationService(context);
                }

                case 11: {
                    ApiService api = singletonComponent.tgtgApiProvider.get();
                    return (T) new VoucherRepository(api);
                }

                default:
                    // Reached only for ids outside 0 to 11. The error message carries the bad id.
                    throw new AssertionError(id);
            }
        }
    }
}
