/*
 * Kinds of diamond prompts; the dialogs here report NOT_ENOUGH_DIAMONDS to the presenter's diamond
 * tracker.
 */
package app.dialog.ui;

public enum DiamondPrompt {
    UNLOCK_PACK,
    GOT_DIAMONDS,
    NOT_ENOUGH_DIAMONDS;
    DiamondPrompt() {
    }
}
