package app.system;

/**
 * Module whose bindings hand out system services (notification manager) and the worker factories.
 * It holds no state.
 */
public class WorkerModule {
}
