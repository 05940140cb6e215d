package service;

import kotlinx.coroutines.internal.MainDispatcherFactory;

// kotlinx-coroutines' MainDispatcherFactory (the service behind Dispatchers.Main) under the name the code uses.
public interface ServiceProvider extends MainDispatcherFactory {
}
