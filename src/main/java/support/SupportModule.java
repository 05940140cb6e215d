package support;

/**
 * Module with no bindings of its own; the application passes it to the component, which keeps
 * nothing of it.
 */
public final class SupportModule {
}
