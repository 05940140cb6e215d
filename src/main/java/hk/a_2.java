package hk;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Set;

// Hilt's DefaultViewModelFactories under the name the code uses.
public final class a_2 {

    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }

    // DefaultViewModelFactories.InternalFactoryFactory: the Hilt view model keys and the builder of their component.
    public static final class c_2 {

        public final DefaultViewModelFactories.InternalFactoryFactory a;

        public c_2(Set<String> keys, ViewModelComponentBuilder builder) {
            this.a = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder);
        }
    }
}
