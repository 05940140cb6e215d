/*
 * Collects the service through service(), then build() makes a new ServiceComponent that holds
 * only the singleton component passed to this builder's constructor.
 */
package app.core;

import android.app.Service;

import dagger.internal.Preconditions;

// Builds a service component; no service of the app has injected members.
public final class ServiceComponentBuilder
        implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

    public final SingletonComponent singletonComponent;

    public Service service;

    public ServiceComponentBuilder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // A null service fails here, at the call, not later at build().
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws if service() was never called. The service is required for that check but is not
        // handed to the component.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceComponent(singletonComponent);
    }

    // Service-scope component: it keeps the singleton component and injects nothing.
    public static final class ServiceComponent
            implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {

        /**
         * Set once by the constructor and never changed.
         */
        public final SingletonComponent singletonComponent;

        public ServiceComponent(SingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }
    }
}
