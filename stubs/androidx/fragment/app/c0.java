// Stand-in: FragmentManager's configuration listener under the name androidx.activity.j_2 (case 1)
// uses; it hands the new configuration to the real FragmentManager, which stays in charge.
package androidx.fragment.app;

import android.content.res.Configuration;

public final class c0 {
    private final FragmentManager manager;

    public c0(FragmentManager manager) {
        this.manager = manager;
    }

    public void h(Configuration configuration) {
        manager.dispatchConfigurationChanged(configuration, false);
    }
}
