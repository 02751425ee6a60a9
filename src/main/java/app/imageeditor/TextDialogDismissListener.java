/*
 * Runs when the add-text dialog closes. It clears focus from the text field, then uses the editor
 * view to post ImageEditorAction code 1 with a 100 ms delay. That action hides the keyboard for
 * the text sticker view unless the activity is finishing.
 */
package app.imageeditor;

import android.content.DialogInterface;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorAddTextBinding;

public final class TextDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ImageEditor editor;
    public final DialogImageEditorAddTextBinding dialogHolder;

    public TextDialogDismissListener(ImageEditor imageEditor, DialogImageEditorAddTextBinding appComponents) {
        this.editor = imageEditor;
        this.dialogHolder = appComponents;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        ImageEditor imageEditor = this.editor;
        this.dialogHolder.editText.clearFocus();
        imageEditor.postDelayed(new ImageEditorAction(imageEditor, 1), 100L);
    }
}
