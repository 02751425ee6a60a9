/*
 * Launcher bound to a registry, a key and a contract. launch() looks up the key's request code,
 * records the key as launched and hands the code, the contract and the input to the registry.
 */
package app.result;

import androidx.activity.m_2;

import contract.Closeables;
import helpers.NotificationSettingsHelper;

public final class RegisteredLauncher extends NotificationSettingsHelper {
    public final m_2 registry;
    public final String key;
    public final Closeables contract;

    public RegisteredLauncher(m_2 registry, String str, Closeables contract) {
        this.registry = registry;
        this.key = str;
        this.contract = contract;
    }

    public final void launch(Object obj) {
        m_2 registry = this.registry;
        // The registry map gives the key's request code; a missing entry means the launcher was
        // never registered or has been removed.
        Object num = registry.b.get(this.key);
        Closeables contract = this.contract;
        if (num != null) {
            int intValue = ((Number) num).intValue();
            // The key is recorded before the call, and on failure it is removed and the exception
            // is rethrown, so a failed launch leaves no stale entry.
            registry.d.add(this.key);
            try {
                registry.b(intValue, contract, obj);
                return;
            } catch (Exception e) {
                registry.d.remove(this.key);
                throw e;
            }
        } else {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }
}
