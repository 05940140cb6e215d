package appmodules;

import app.config.ContextModule;

/**
 * The application's name for the module that hands out the app-wide singletons.
 */
public final class AppModule extends ContextModule {
}
