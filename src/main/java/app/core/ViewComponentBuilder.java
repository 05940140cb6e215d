/*
 * Collects the view through view(), then build() returns a new DescriptionModuleInjector. It is a
 * ViewComponent, since it is the override's return type. The retained and activity components are
 * stored but not passed on.
 */
package app.core;

import android.view.View;

import dagger.internal.Preconditions;

// Builds a view component for one view; only the singleton component is kept by the view injector.
public final class ViewComponentBuilder
        implements dagger.hilt.android.internal.builders.ViewComponentBuilder {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    public final ActivityComponent activityComponent;

    public View view;

    public ViewComponentBuilder(SingletonComponent singletonComponent,
                                ActivityRetainedComponent activityRetainedComponent,
                                ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ViewComponentBuilder view(View view) {
        // A null view fails here rather than at build().
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public DescriptionModuleInjector build() {
        // Throws if view() was never called, although the view itself is not given to the
        // injector.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new DescriptionModuleInjector(singletonComponent);
    }
}
