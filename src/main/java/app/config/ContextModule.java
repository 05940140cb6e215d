package app.config;

/**
 * Module whose bindings hand out the app-wide singletons (tracker, user preferences, app settings).
 * It holds no state; the component only checks it is present.
 */
public class ContextModule {
}
