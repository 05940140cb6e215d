package app.core;

import com.app.tgtg.MainApplication;

// Injector of the application; the singleton component implements it.
public interface ApplicationEntryPoint {

    void injectMainApplication(MainApplication mainApplication);
}
