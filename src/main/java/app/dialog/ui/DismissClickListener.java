/*
 * Closes the controller's dialog through Dialog.dismiss, leaving cleanup to the dismiss listener.
 * When asked, it first stores false under the locked-pack rating preference.
 */
package app.dialog.ui;

import android.app.Dialog;
import android.view.View;

import prefs.PrefsStore;

public final class DismissClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final boolean resetLockedRating;

    public DismissClickListener(DialogController controller, boolean resetLockedRating) {
        this.controller = controller;
        this.resetLockedRating = resetLockedRating;
    }

    @Override
    public void onClick(View v) {
        DialogController ctrl = controller;
        if (resetLockedRating) {
            // Written before the dismiss, so the preference is set even when no dialog is open.
            PrefsStore.getInstance().put("PREF_LOCKED_PACK_RATING", Boolean.FALSE);
        }
        Dialog dialog = ctrl.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
