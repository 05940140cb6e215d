package app.preferences;

import app.config.ContextModule;
import app.gateway.local.UserDataManager;

import dagger.internal.Preconditions;

/**
 * Provides the signed-in user's data and preferences from the context module. Each call returns
 * the shared UserDataManager.
 */
public final class UserPreferencesProvider {

    private UserPreferencesProvider() {
    }

    public static UserDataManager provide(ContextModule contextModule) {
        contextModule.getClass();
        return Preconditions.checkNotNullFromProvides(UserDataManager.INSTANCE);
    }
}
