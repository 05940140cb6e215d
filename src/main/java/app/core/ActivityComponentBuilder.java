/*
 * Records the activity through activity(), then build() makes an ActivityComponent from the two
 * parent components passed to the constructor. The order matters: build() throws if activity() was
 * never called, and the activity, though required, is not handed to the new component.
 */
package app.core;

import android.app.Activity;

import dagger.internal.Preconditions;

// Builds an activity component for one activity over the singleton and retained components.
public final class ActivityComponentBuilder
        implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    public Activity activity;

    public ActivityComponentBuilder(SingletonComponent singletonComponent,
                                    ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity fails here, at the call, before build() is reached.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponent(singletonComponent, activityRetainedComponent);
    }
}
