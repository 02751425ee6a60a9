/*
 * A Runnable that carries out one deferred editor UI step chosen by an action code. Codes 1 and 2
 * both hide the keyboard for the text sticker view. Codes 3 and 4 make the image or text sticker
 * layer visible and switch to modes 2 and 3. Code 0 selects mode 0, and any other code selects
 * mode 1. TextDialogDismissListener posts code 1 after a delay.
 */
package app.imageeditor;

import android.app.Activity;
import android.view.View;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

public final class ImageEditorAction implements Runnable {
    public final int action;
    public final ImageEditor editor;

    public ImageEditorAction(ImageEditor imageEditor, int action) {
        this.action = action;
        this.editor = imageEditor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageEditor imageEditor = this.editor;
        switch (this.action) {
            case 0:
                imageEditor.switchMode(0);
                break;
            case 1:
                // The cast requires the editor's context to be an Activity, or a
                // ClassCastException is thrown. If the activity is already finishing, the keyboard
                // call is skipped.
                if (!((Activity) imageEditor.getContext()).isFinishing()) {
                    app.util.ActivityHelper.hideKeyboard(imageEditor.binding.textStickerView);
                    break;
                }
                break;
            case 2:
                if (!((Activity) imageEditor.getContext()).isFinishing()) {
                    app.util.ActivityHelper.hideKeyboard(imageEditor.binding.textStickerView);
                    break;
                }
                break;
            case 3:
                // The layer is made visible before the mode switch, so the new mode starts with
                // its overlay showing.
                imageEditor.binding.imageStickerView.setVisibility(View.VISIBLE);
                imageEditor.switchMode(2);
                break;
            case 4:
                imageEditor.binding.textStickerView.setVisibility(View.VISIBLE);
                imageEditor.switchMode(3);
                break;
            default:
                imageEditor.switchMode(1);
                break;
        }
    }
}
