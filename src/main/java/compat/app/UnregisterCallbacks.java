package compat.app;

import android.app.Application;

/** Removes the recreate callbacks from the application once the restart is done or has failed. */
public final class UnregisterCallbacks implements Runnable {

    private final Application application;
    private final RecreateHack.ActivityCallbacks callbacks;

    public UnregisterCallbacks(Application application, RecreateHack.ActivityCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
