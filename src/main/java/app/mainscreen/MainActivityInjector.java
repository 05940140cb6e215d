package app.mainscreen;

import com.app.tgtg.activities.main.MainActivity;

/**
 * InjectableActivity.generatedComponent() must return an implementation of this, or the cast in the context
 * listener fails.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
