package ru.quavilio.skin_maker_for_mcpe.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * System back for MainActivity: always enabled, it goes back through the presenter's screen
 * history (MainPresenter.handleBack). In the image editor (screen 13) the editor handles it first:
 * it leaves its mode or asks about unsaved changes, and goes on to the presenter itself.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressedCallback(MainActivity activity) {
        // Enabled from construction, so it always takes the system back press.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // The editor passes the step on to the presenter itself; calling the presenter here as
        // well would step back twice.
        if (activity.presenter.currentView == 13) {
            activity.binding.content.imageEditorScreen.imageEditor.handleBack();
        } else {
            activity.presenter.handleBack();
        }
    }
}
