/*
 * Owns the application's singleton dependency component and uses it to inject the MainApplication
 * instance on creation. The component manager wraps a supplier that builds the SingletonComponent
 * from module instances, and onCreate() casts that component to ApplicationEntryPoint to run the
 * injection.
 */
package app.core;

import android.app.Application;

import com.app.tgtg.MainApplication;

import app.modules.AppContextModule;
import appmodules.AppModule;
import consent.ConsentModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import database.DatabaseModule;
import support.SupportModule;

// Builds the singleton component and injects the main application once on creation.
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

  public boolean initialized = false;
  public final ApplicationComponentManager
      componentManager =
          new ApplicationComponentManager(
              new ComponentSupplier() {
                // Each call makes a new instance of every module, with the context module bound to
                // this application, and passes them to the component in this order.
                @Override
                public final SingletonComponent get() {
                  AppContextModule contextModule = new AppContextModule(BaseApplication.this);
                  ConsentModule consentModule = new ConsentModule();
                  AppModule appModule = new AppModule();
                  DatabaseModule databaseModule = new DatabaseModule();
                  AppModule secondAppModule = new AppModule();
                  SupportModule supportModule = new SupportModule();
                  return new SingletonComponent(
                      contextModule, consentModule, appModule, databaseModule, secondAppModule, supportModule);
                }
              });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag limits injection to once per object even if onCreate runs again. Injection happens
    // before super.onCreate(), and the cast fails with ClassCastException for any other
    // Application subclass.
    if (!initialized) {
        initialized = true;
        ApplicationEntryPoint entryPoint = (ApplicationEntryPoint) (generatedComponent());
        entryPoint.injectMainApplication((MainApplication) this);
    }
    super.onCreate();
  }
}
