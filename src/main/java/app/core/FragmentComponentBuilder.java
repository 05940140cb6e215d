/*
 * Collects the fragment through fragment(), then build() makes a FragmentComponent from the
 * singleton, retained and activity components given to the constructor. build() throws if
 * fragment() was not called first, and the fragment, though required, is not passed to the new
 * component.
 */
package app.core;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

// Builds a fragment component for one fragment over its activity's components.
public final class FragmentComponentBuilder
        implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    public final ActivityComponent activityComponent;

    public Fragment fragment;

    public FragmentComponentBuilder(SingletonComponent singletonComponent,
                                    ActivityRetainedComponent activityRetainedComponent,
                                    ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // A null fragment fails here instead of at build().
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Each build() makes a new component, so calling it twice gives two separate components
        // over the same parents.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponent(singletonComponent, activityRetainedComponent, activityComponent);
    }
}
