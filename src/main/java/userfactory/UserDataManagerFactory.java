package userfactory;

import app.config.ContextModule;
import app.gateway.local.UserDataManager;
import app.preferences.UserPreferencesProvider;

/**
 * The view models' name for the user data binding: the same manager UserPreferencesProvider gives.
 */
public final class UserDataManagerFactory {

    private UserDataManagerFactory() {
    }

    public static UserDataManager provide(ContextModule appModule) {
        return UserPreferencesProvider.provide(appModule);
    }
}
