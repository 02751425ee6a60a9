/*
 * Both branches close the dialog and reset the editor's hasChanges flag before doing anything
 * else, so the flag is already false when the save restarts or the back navigation runs.
 */
package app.imageeditor;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

/**
 * Dialog buttons: action 0 saves (restarts the save worker); other values discard the changes and
 * leave the editor through the presenter's back.
 */
public final class EditorDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final ImageEditor editor;

    public EditorDialogClickListener(ImageEditor imageEditor, AlertDialog dialog, int action) {
        this.action = action;
        this.editor = imageEditor;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ImageEditor imageEditor = this.editor;
        AlertDialog dialog = this.dialog;
        switch (i) {
            case 0:
                // Dereferences the editor, so a null editor fails here with NullPointerException
                // before the dialog is touched.
                imageEditor.getClass();
                dialog.dismiss();
                imageEditor.hasChanges = false;
                imageEditor.restartWorker();
                break;
            default:
                imageEditor.getClass();
                dialog.dismiss();
                imageEditor.hasChanges = false;
                SelectionUpdater selectionUpdater = imageEditor.host;
                // Without a host, the discard path only closes the dialog and clears the flag, and
                // the editor stays open.
                if (selectionUpdater != null) {
                    selectionUpdater.activity.presenter.handleBack();
                    break;
                }
                break;
        }
    }
}
