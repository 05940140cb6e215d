/*
 * Keeps the singleton component and makes a new ActivityRetainedComponent over it on every
 * build(). No setter has to run first, so build() has no requirement to check.
 */
package app.core;

// Builds the retained-scope component over the singleton component.
public final class ActivityRetainedComponentBuilder
        implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    public final SingletonComponent singletonComponent;

    public ActivityRetainedComponentBuilder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(singletonComponent);
    }
}
