package trackerfactory;

import app.analytics.AnalyticsTracker;
import app.config.ContextModule;
import app.tracking.EventTrackingProvider;

/**
 * The view models' name for the tracker binding: the same tracker EventTrackingProvider gives.
 */
public final class AnalyticsTrackerFactory {

    private AnalyticsTrackerFactory() {
    }

    public static AnalyticsTracker provide(ContextModule appModule) {
        return EventTrackingProvider.provide(appModule);
    }
}
