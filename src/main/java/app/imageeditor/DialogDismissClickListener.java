/*
 * A view click handler that keeps the dialog it was built with and an integer action code, and
 * closes that dialog when its view is clicked.
 */
package app.imageeditor;

import android.view.View;

import android.app.Dialog;

/**
 * Dismisses the dialog on click, whatever the action value.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        // Because every case makes the same call, a new action value needs its own case here
        // before it can behave differently.
        switch (i) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
