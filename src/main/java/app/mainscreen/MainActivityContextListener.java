package app.mainscreen;

import android.content.Context;

import com.app.tgtg.activities.main.MainActivity;

/**
 * Set before the inject call, so any later or re-entrant context callback returns early and
 * injection runs at most once per instance.
 */
public final class MainActivityContextListener implements e.b_2 {
    public final InjectableActivity activity;

    public MainActivityContextListener(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override // e.b_2
    public final void a(Context context) {
        InjectableActivity injectableActivity = this.activity;
        if (injectableActivity.injected) {
            return;
        }
        injectableActivity.injected = true;
        ((MainActivityInjector) injectableActivity.j()).injectMainActivity((MainActivity) injectableActivity);
    }
}
