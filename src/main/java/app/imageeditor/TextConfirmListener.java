/*
 * Click handler for the confirm button of the add-text dialog. Empty input shows a toast and
 * leaves the dialog open. Otherwise the dialog is dismissed and the text is applied in one of two
 * ways. In update mode the text is passed to the text sticker view's setText. Otherwise a new
 * TextItem is built with the view's measured size and shared icons, stored in the view model under
 * the next ID, and made the selected sticker.
 */
package app.imageeditor;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView;
import stickers.StickerItem;
import stickers.TextItem;
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorAddTextBinding;

public final class TextConfirmListener implements View.OnClickListener {
    public final DialogImageEditorAddTextBinding dialogHolder;
    public final AlertDialog dialog;
    public final ImageEditor editor;
    public final boolean updateExisting;

    public TextConfirmListener(ImageEditor imageEditor, DialogImageEditorAddTextBinding appComponents, AlertDialog dialog, boolean updateExisting) {
        this.editor = imageEditor;
        this.dialogHolder = appComponents;
        this.dialog = dialog;
        this.updateExisting = updateExisting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageEditor imageEditor = this.editor;
        Editable text = this.dialogHolder.editText.getText();
        // isEmpty is true for both null and zero-length text. Text made only of spaces is
        // accepted.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(imageEditor.getContext().getApplicationContext(), R.string.image_editor_err_empty_text, Toast.LENGTH_LONG).show();
            return;
        }
        this.dialog.dismiss();
        String string = text.toString();
        if (this.updateExisting) {
            imageEditor.binding.textStickerView.setText(string);
            return;
        }
        TextStickerView textStickerView = imageEditor.binding.textStickerView;
        // The old sticker's selected flag is cleared first, so only the new sticker stays marked
        // as selected.
        StickerItem selected = textStickerView.selectedSticker;
        if (selected != null) {
            selected.selected = false;
        }
        // Uses the view's measured size at the time of the click. Before the view has been
        // measured, both values are 0.
        TextItem textSticker = new TextItem(textStickerView.removeIcon, textStickerView.rotateIcon, string, textStickerView.getMeasuredWidth(), textStickerView.getMeasuredHeight());
        TextStickerViewModel stickerViewModel = textStickerView.viewModel;
        // IDs count up from 0 and are never handed out again. The third sticker added, for
        // example, is stored under key 2.
        stickerViewModel.stickers.put(Integer.valueOf(stickerViewModel.nextId), textSticker);
        stickerViewModel.nextId++;
        textStickerView.selectedSticker = textSticker;
        // Stickers are refreshed before the redraw is requested, so the next onDraw sees the new
        // entry.
        textStickerView.refreshStickers();
        textStickerView.invalidate();
    }
}
