/*
 * Gathers a SavedStateHandle and a ViewModelLifecycle, then build() makes a ViewModelFactory from
 * the singleton and retained components and the handle. Both setters must be called before
 * build(), in either order, and each one refuses null at the call.
 */
package app.core;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;

/**
 * Builds the view model component for one view model, with that view model's SavedStateHandle.
 */
public final class ViewModelFactoryProvider
        implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Null until savedStateHandle() is called, and build() refuses to run while it is.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelFactoryProvider(SingletonComponent singletonComponent,
                                    ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelFactoryProvider savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelFactoryProvider viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // Required by build() even though the lifecycle is not passed to the factory.
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public ViewModelFactory build() {
        // Checked in this order, so with neither setter called, the missing SavedStateHandle is
        // the one reported.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelFactory(singletonComponent, activityRetainedComponent, savedStateHandle);
    }
}
