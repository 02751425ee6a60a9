/*
 * Holds the add-text dialog's root, edit field, save button and close icon. It does not implement
 * ViewBinding and so has no getRoot; callers use the root field directly.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

/** View binding of the layout dialog_image_editor_add_text: its root and the child views the code uses. */
public final class DialogImageEditorAddTextBinding {
    public final FrameLayout root;
    public final LinearLayout btnSave;
    public final AppCompatEditText editText;
    public final AppCompatImageView ivDialogClose;

    public DialogImageEditorAddTextBinding(FrameLayout root, LinearLayout btnSave, AppCompatEditText editText, AppCompatImageView ivDialogClose) {
        this.root = root;
        this.btnSave = btnSave;
        this.editText = editText;
        this.ivDialogClose = ivDialogClose;
    }
}
