/*
 * Base activity that owns a Hilt ActivityComponentManager. The constructor registers
 * MainActivityContextListener, so injection happens once the context becomes available.
 * generatedComponent creates the manager lazily under a lock. The default view model factory is
 * wrapped by DefaultViewModelFactories so Hilt can supply view models.
 */
package app.mainscreen;

import androidx.lifecycle.ViewModelProvider;

import com.app.tgtg.activities.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the unlocked null check in generatedComponent never sees a partly built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by the context listener so that injection runs at most once per instance.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
