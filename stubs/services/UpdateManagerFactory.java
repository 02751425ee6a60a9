package services;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

/**
 * Stand-in for {@code AppUpdateManagerFactory.create(context)} (the store's in-app update service
 * cannot be reached here): the update library's own fake manager, which answers "no update" until
 * a test offers one through it.
 */
public final class UpdateManagerFactory {
    private UpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new FakeAppUpdateManager(context);
    }
}
