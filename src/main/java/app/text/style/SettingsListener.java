package app.text.style;

/**
 * Listener of the text settings panel. Its implementation is TaggedHolder, whose value is the
 * ImageEditorSettings.
 */
public interface SettingsListener {
}
