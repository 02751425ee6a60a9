/*
 * Application subclass that publishes itself through the static instance field, kills its own
 * process when resources are unavailable, and otherwise activates AppMetrica analytics with
 * automatic activity tracking.
 */
package ru.quavilio.skin_maker_for_mcpe;

import tracing.TracerContextProvider;

import components.AppComponents;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class App extends Application implements TracerContextProvider {

    public static App instance;
    public static final AppComponents sharedHelper = new AppComponents(13);

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // With no resources the app cannot run, so the process is killed and analytics setup is
        // skipped.
        if (getResources() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        AppMetricaConfig config =
                AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        AppMetrica.activate(getApplicationContext(), config);
        AppMetrica.enableActivityAutoTracking(this);
    }
}
