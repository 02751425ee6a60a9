package app.imageeditor;

import android.view.View;

import android.app.Dialog;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;

/**
 * Dismisses the dialog on click. Every action value dismisses; the branches differ only in the
 * static field each one reads.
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
        switch (i) {
            case 0:
                // These reads of static fields have no effect beyond any class initialisation they
                // trigger.
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                int i4 = TextSettingsPanel.INITIAL_TAB;
                dialog.dismiss();
                break;
        }
    }
}
