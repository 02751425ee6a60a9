/*
 * Holds a registry and a key; the constructor takes a contract but does not store it.
 */
package app.result;

import androidx.activity.m_2;

import contract.Closeables;
import helpers.NotificationSettingsHelper;

public final class ResultLauncherStub extends NotificationSettingsHelper {
    public final m_2 registry;
    public final String key;

    public ResultLauncherStub(m_2 registry, String str, Closeables contract) {
        this.registry = registry;
        this.key = str;
    }
}
