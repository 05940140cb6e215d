package provider;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import service.ServiceProvider;

// kotlinx-coroutines-android's AndroidDispatcherFactory (the main-thread dispatcher) under the name the code uses: hands each call on to it.
public final class DefaultServiceProvider implements ServiceProvider {
    private final AndroidDispatcherFactory factory = new AndroidDispatcherFactory();

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return factory.createDispatcher(allFactories);
    }

    @Override
    public String hintOnError() {
        return factory.hintOnError();
    }

    @Override
    public int getLoadPriority() {
        return factory.getLoadPriority();
    }
}
