package app.core;

// Base of the retained-scope component.
public abstract class BaseActivityRetainedComponent implements AppActivityRetainedComponent {
}
