package app.tracking;

import app.analytics.AnalyticsTracker;
import app.config.ContextModule;

import dagger.internal.Preconditions;

/**
 * Provides the app's event tracker from the context module. Each call returns the shared tracker.
 */
public final class EventTrackingProvider {

    private EventTrackingProvider() {
    }

    public static AnalyticsTracker provide(ContextModule contextModule) {
        contextModule.getClass();
        return Preconditions.checkNotNullFromProvides(AnalyticsTracker.INSTANCE);
    }
}
