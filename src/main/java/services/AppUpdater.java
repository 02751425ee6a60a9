package services;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import app.dialog.ui.InstallStateListener;
import app.dialogs.MainUiDelegate;

/**
 * The in-app update holder the presenter creates as {@code appUpdater}: the update manager, its
 * install listener, the UI delegate that shows the "update downloaded" snackbar, and the flag of a
 * snackbar waiting for that delegate.
 */
public final class AppUpdater {
    public final AppUpdateManager updateManager;
    /**
     * This runs before the constructor body, so updateManager is still null while the listener is
     * built.
     */
    public final InstallStateListener installListener = new InstallStateListener(this);
    public MainUiDelegate delegate;
    public boolean pendingSnackbar;

    public AppUpdater(Context context) {
        this.updateManager = UpdateManagerFactory.create(context);
    }
}
