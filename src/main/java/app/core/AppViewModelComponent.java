package app.core;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Base of the view model component. Hilt's view model factory reads the providers through
 * getHiltViewModelMap, keyed by view model class name.
 */
public abstract class AppViewModelComponent implements
        dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

    public abstract Map<String, Provider<ViewModel>> createProviderMap();

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return (Map) createProviderMap();
    }
}
