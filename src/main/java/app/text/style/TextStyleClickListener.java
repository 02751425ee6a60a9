/*
 * Applies a font or color chosen in the text settings lists to the text selected in the image
 * editor. Kind 0 is a font click: its target is an AdapterHolder, and its value is both the font
 * id and the list position to select. Any other kind is a color click: its target is the
 * TextSettingsPanel, and its value is the color. Each edit first checks that the editor has a
 * selected text and shows a toast if not; font and frame edits then report the text's font id and
 * frame to the editor's host when there is one.
 */
package app.text.style;

import android.view.View;
import android.widget.Toast;

import app.ui.list.MenuAdapter;
import app.ui.wrapper.TaggedHolder;

import adapters.AdapterHolder;

import stickers.TextItem;

import editor.ImageEditorListener;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;

public final class TextStyleClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final int value;

	/**
	 * Arguments come as value, kind, target, so FontItemViewHolder's call with (srcId, 0, holder)
	 * makes a font click for srcId.
	 */
	public TextStyleClickListener(int value, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.value = value;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				// Applies the chosen font to the selected text and moves the selection in the font list
				TextSettingsPanel textSettingsPanel = (TextSettingsPanel) ((AdapterHolder) this.target).panel;
				SettingsListener settingsListener = textSettingsPanel.listener;
				if (settingsListener != null) {
					ImageEditorListener imageEditorListener = ((ImageEditorSettings) ((TaggedHolder) settingsListener).value).listener;
					int fontId = this.value;
					if (imageEditorListener != null) {
						ImageEditor imageEditor = (ImageEditor) ((TaggedHolder) imageEditorListener).value;
						TextStickerView textStickerView = imageEditor.binding.textStickerView;
						if (textStickerView.getSelectedText() == null) {
							Toast.makeText(imageEditor.getContext().getApplicationContext(), R.string.image_editor_err_select_text, Toast.LENGTH_SHORT).show();
						} else {
							textStickerView.setFont(fontId);
							if (imageEditor.host != null) {
								TextItem selectedText = imageEditor.binding.textStickerView.getSelectedText();
								imageEditor.host.updateSelection(selectedText.fontId, selectedText.frame);
							}
						}
					}
					// The list selection moves whenever the panel has a listener, even when no
					// text is selected or the editor listener is null.
					MenuAdapter menuAdapter = textSettingsPanel.fontAdapter;
					int previousPosition = menuAdapter.selectedPosition;
					// -1 means no row is selected, so no unselect is sent; moving from row 2 to
					// row 5 sends ITEM_UNSELECT to row 2 and ITEM_SELECT to row 5, and both go
					// through FontItemViewHolder's partial bind.
					if (previousPosition != -1) {
						menuAdapter.notifyItemChanged(previousPosition, "ITEM_UNSELECT");
					}
					menuAdapter.selectedPosition = fontId;
					menuAdapter.notifyItemChanged(fontId, "ITEM_SELECT");
					return;
				}
				return;
			default:
				// Applies the chosen color to the text or to its frame, depending on the panel mode
				TextSettingsPanel textSettingsPanel2 = (TextSettingsPanel) this.target;
				SettingsListener settingsListener2 = textSettingsPanel2.listener;
				if (settingsListener2 != null) {
					// withFrame is set by TextSettingsClickListener actions 4 and 5.
					boolean withFrame = textSettingsPanel2.withFrame;
					int color = this.value;
					// When withFrame is clear (text target), the color goes to setTextColor and the
					// host is not notified. When it is set, the color goes to setFrameColor and the
					// host is notified.
					if (!withFrame) {
						ImageEditorListener imageEditorListener2 = ((ImageEditorSettings) ((TaggedHolder) settingsListener2).value).listener;
						if (imageEditorListener2 != null) {
							ImageEditor imageEditor2 = (ImageEditor) ((TaggedHolder) imageEditorListener2).value;
							TextStickerView textStickerView2 = imageEditor2.binding.textStickerView;
							if (textStickerView2.getSelectedText() == null) {
								Toast.makeText(imageEditor2.getContext().getApplicationContext(), R.string.image_editor_err_select_text, Toast.LENGTH_SHORT).show();
							} else {
								textStickerView2.setTextColor(color);
							}
							return;
						}
						return;
					}
					ImageEditorListener imageEditorListener3 = ((ImageEditorSettings) ((TaggedHolder) settingsListener2).value).listener;
					if (imageEditorListener3 != null) {
						ImageEditor imageEditor3 = (ImageEditor) ((TaggedHolder) imageEditorListener3).value;
						TextStickerView textStickerView3 = imageEditor3.binding.textStickerView;
						if (textStickerView3.getSelectedText() == null) {
							Toast.makeText(imageEditor3.getContext().getApplicationContext(), R.string.image_editor_err_select_text, Toast.LENGTH_SHORT).show();
						} else {
							textStickerView3.setFrameColor(color);
							// With no host, the frame color is still applied and only the report
							// is skipped.
							if (imageEditor3.host != null) {
								TextItem selectedText2 = imageEditor3.binding.textStickerView.getSelectedText();
								imageEditor3.host.updateSelection(selectedText2.fontId, selectedText2.frame);
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				return;
		}
	}
}
