/*
 * Builds a RetentionConfig from a key plus JSON, or looks one up by key.
 */
package app.store;

import org.json.JSONObject;

import config.RetentionConfig;

public interface DataStore {
    RetentionConfig createFromJson(String key, JSONObject data);

    RetentionConfig get(String key);
}
