/*
 * Performs one-time member injection for the activity it was built with. It casts that activity's
 * generated component to MainActivityInjector and the activity itself to MainActivity.
 */
package app.mainscreen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.app.tgtg.activities.main.MainActivity;

public final class MainActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public MainActivityContextListener(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        // Returns early if injection already happened, so later context-available events do not
        // inject again.
        if (injectableActivity.injected) {
            return;
        }
        // The flag is set before injecting. Both casts throw ClassCastException unless the
        // activity is a MainActivity and its component implements MainActivityInjector.
        injectableActivity.injected = true;
        ((MainActivityInjector) injectableActivity.generatedComponent()).injectMainActivity((MainActivity) injectableActivity);
    }
}
