package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppMetrica analytics SDK, whose server can't be had here: activation keeps
 * the config, and reported events are kept in memory in the order they came, with no network.
 */
public final class AppMetrica {

    /** One reported event: its name and its attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    public static AppMetricaConfig config;
    public static boolean activityAutoTracking;
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    public static void reportEvent(String name, Map<String, Object> attributes) {
        events.add(new Event(name, attributes));
    }
}
