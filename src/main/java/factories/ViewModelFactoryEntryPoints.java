package factories;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Entry points through which Hilt's default view model factories reach the component's view model
 * keys and builder.
 */
public final class ViewModelFactoryEntryPoints {

    private ViewModelFactoryEntryPoints() {
    }

    public interface ActivityEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {

        DefaultViewModelFactories.InternalFactoryFactory viewModelMapBuilder();

        @Override
        default DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return viewModelMapBuilder();
        }
    }
}
