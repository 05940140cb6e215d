package consent;

import app.system.WorkerModule;

/**
 * The application's name for the module that hands out system services and worker factories.
 */
public final class ConsentModule extends WorkerModule {
}
