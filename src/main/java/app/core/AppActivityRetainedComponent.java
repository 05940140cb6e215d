package app.core;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

/**
 * What the retained-scope component offers: the builder of activity components and the retained
 * lifecycle, under the entry points Hilt's managers look up.
 */
public interface AppActivityRetainedComponent extends
        dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

    ActivityRetainedLifecycle retainedLifecycle();

    @Override
    default ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycle();
    }
}
