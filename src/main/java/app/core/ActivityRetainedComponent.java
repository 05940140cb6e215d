/*
 * Holds state that is retained across a single activity's recreation. It keeps one lazily created
 * RetainedLifecycleImpl, cached by DoubleCheck, and builds activity components that share this
 * component and the singleton parent.
 */
package app.core;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent extends BaseActivityRetainedComponent {

    public final ActivityRetainedComponent activityRetainedComponent = this;

    public final SingletonComponent singletonComponent;

    public Provider<dagger.hilt.android.ActivityRetainedLifecycle> viewModelStoreProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck makes the first get() create the lifecycle and return that same object on
        // later calls, so retainedLifecycle() always yields one instance per component.
        this.viewModelStoreProvider = DoubleCheck.provider(new ViewModelStoreProvider<>());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singletonComponent, activityRetainedComponent);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle retainedLifecycle() {
        return viewModelStoreProvider.get();
    }

    public static final class ViewModelStoreProvider<T> implements Provider<T> {
        @Override
        public T get() {
            // Creates a new instance on every call; the caching comes only from the DoubleCheck
            // wrapper around this provider.
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }
}
