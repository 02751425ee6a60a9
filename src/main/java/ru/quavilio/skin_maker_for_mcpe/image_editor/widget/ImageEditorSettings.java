/*
 * A settings bar for the image editor that inflates its layout and holds three panels (stickers,
 * backgrounds, text) and the toolbar buttons. The constructor wires each panel and button to
 * listener objects that carry this view, so clicks can reach back into it. Background picks are
 * passed straight to the ImageEditor wrapped by the listener set through setListener, and are
 * ignored until one is set. setMode chooses which of apply or save shows, which toolbar button
 * looks selected, and which single panel is visible.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.core.HandlerHolder;
import app.ui.wrapper.TaggedHolder;
import editor.ImageEditorListener;
import editorsettings.ToolbarClickListener;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.background_picker.BackgroundPicker;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.sticker_picker.StickerPicker;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;

public class ImageEditorSettings extends FrameLayout {

    public final StickerPicker stickerPicker;
    public final BackgroundPicker backgroundPicker;
    public final TextSettingsPanel textSettingsPanel;
    public ImageEditorListener listener;
    public final View applyButton;
    public final View saveButton;
    public final View textButton;
    public final View stickersButton;
    public final View backgroundsButton;

    public ImageEditorSettings(Context context, AttributeSet attr) {
        super(context, attr, -1);
        // The layout is inflated into this view first, so the findViewById calls below can find
        // its children.
        inflate(getContext(), R.layout.image_editor_settings, this);
        stickerPicker = findViewById(R.id.sticker_picker);
        backgroundPicker = findViewById(R.id.background_picker);
        textSettingsPanel = findViewById(R.id.text_settings_panel);
        applyButton = findViewById(R.id.btn_image_editor_menu_apply);
        saveButton = findViewById(R.id.btn_image_editor_menu_save);
        // The back button is kept as a local because it is only given a click listener and is not
        // exposed.
        View cancelButton = findViewById(R.id.btn_image_editor_menu_back);
        backgroundsButton = findViewById(R.id.btn_image_editor_menu_backgrounds);
        stickersButton = findViewById(R.id.btn_image_editor_menu_stickers);
        textButton = findViewById(R.id.btn_image_editor_menu_text);
        // The panels' listeners are holders of these settings; their click code casts them back.
        stickerPicker.setListener(new HandlerHolder(1, this));
        // The lambda reads the listener field when a pick happens, so a listener set after
        // construction still takes effect.
        backgroundPicker.setListener(backgroundId -> {
            // With no listener the pick is dropped. Otherwise the listener must be a TaggedHolder
            // whose value is an ImageEditor, because the cast below needs both.
            if (listener != null) {
                // The picked background is previewed until the mode is applied or left.
                ImageEditor editor = (ImageEditor) ((TaggedHolder) listener).value;
                editor.pendingBackground = backgroundId;
                editor.loadBackground(backgroundId);
            }
        });
        textSettingsPanel.setListener(new TaggedHolder(29, this));
        // Each button gets its own index, from 0 for back through 5 for backgrounds, in the order
        // written here.
        cancelButton.setOnClickListener(new ToolbarClickListener(this, 0));
        applyButton.setOnClickListener(new ToolbarClickListener(this, 1));
        saveButton.setOnClickListener(new ToolbarClickListener(this, 2));
        stickersButton.setOnClickListener(new ToolbarClickListener(this, 3));
        textButton.setOnClickListener(new ToolbarClickListener(this, 4));
        backgroundsButton.setOnClickListener(new ToolbarClickListener(this, 5));
    }

    public void setListener(ImageEditorListener listener) {
        this.listener = listener;
    }

    // Mode 1 shows the background picker, 3 the text panel, 0 and 2 the sticker picker
    public void setMode(int mode) {
        // Only mode 0 hides apply and shows save. Every other value, including ones the switch
        // below does not handle, shows apply and hides save.
        applyButton.setVisibility(
                (mode == 0) ?
                View.GONE   : View.VISIBLE
        );
        saveButton.setVisibility(
                (mode == 0) ?
                View.VISIBLE: View.GONE
        );
        // Modes 0 and 2 both mark the stickers button, matching the sticker picker that both modes
        // show.
        stickersButton.setSelected(
                (mode == 2) ||
                (mode == 0)
        );
        textButton.setSelected(
                mode == 3
        );
        backgroundsButton.setSelected(
                mode == 1
        );

        // There is no default branch. A mode outside 0–3, such as 5, shows apply, hides save and
        // selects no button, but leaves every panel as it was.
        switch (mode) {
            case 2:
            case 0:
                // Visibility is set only when it differs from the target, so repeated calls to
                // setMode skip redundant updates.
                if (stickerPicker.getVisibility() != View.VISIBLE)
                    stickerPicker.setVisibility(View.VISIBLE);
                if (backgroundPicker.getVisibility() != View.GONE)
                    backgroundPicker.setVisibility(View.GONE);
                if (textSettingsPanel.getVisibility() != View.GONE)
                    textSettingsPanel.setVisibility(View.GONE);
                break;
            case 1:
                if (stickerPicker.getVisibility() != View.GONE)
                    stickerPicker.setVisibility(View.GONE);
                if (backgroundPicker.getVisibility() != View.VISIBLE)
                    backgroundPicker.setVisibility(View.VISIBLE);
                if (textSettingsPanel.getVisibility() != View.GONE)
                    textSettingsPanel.setVisibility(View.GONE);
                break;
            case 3:
                if (stickerPicker.getVisibility() != View.GONE)
                    stickerPicker.setVisibility(View.GONE);
                if (backgroundPicker.getVisibility() != View.GONE)
                    backgroundPicker.setVisibility(View.GONE);
                if (textSettingsPanel.getVisibility() != View.VISIBLE)
                    textSettingsPanel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
