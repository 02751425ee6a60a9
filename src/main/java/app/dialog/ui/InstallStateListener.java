package app.dialog.ui;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.dialogs.MainUiDelegate;
import services.AppUpdater;

/**
 * Holds a service container passed in at construction.
 * As the update manager's install listener: a finished download (status 11) shows the "restart"
 * snackbar, or marks it pending until a delegate is attached again.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final AppUpdater services;

    public InstallStateListener(AppUpdater services) {
        this.services = services;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Only status 11 acts here; every other install status is ignored.
        if (state.installStatus() == 11) {
            MainUiDelegate delegate = services.delegate;
            if (delegate != null) {
                delegate.showSnackbarAnimated();
            } else {
                // The flag keeps the snackbar until a delegate is attached again.
                services.pendingSnackbar = true;
            }
        }
    }
}
