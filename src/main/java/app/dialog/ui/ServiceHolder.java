package app.dialog.ui;

import app.services.ServiceContainer;

/**
 * Holds a service container passed in at construction.
 */
public final class ServiceHolder {
    public final ServiceContainer services;

    public ServiceHolder(ServiceContainer services) {
        this.services = services;
    }
}
