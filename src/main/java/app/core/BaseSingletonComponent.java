/*
 * Hilt's managers reach the app-wide component through the entry point interfaces it implements,
 * and a concrete subclass provides the builders. Retained components come from
 * activityRetainedComponentBuilder, which retainedComponentBuilder returns under the entry point's
 * name and wider return type.
 */
package app.core;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Base of the app-wide component: the application injector and the entry points through which
 * Hilt's managers build retained and service components.
 */
public abstract class BaseSingletonComponent implements
        ApplicationEntryPoint,
        dagger.hilt.components.SingletonComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

    public abstract ActivityRetainedComponentBuilder activityRetainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    /**
     * Final, so the entry point always yields the builder from activityRetainedComponentBuilder
     * and never another.
     */
    @Override
    public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return activityRetainedComponentBuilder();
    }
}
