package editorsettings;

import android.view.View;

import app.ui.wrapper.TaggedHolder;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

/**
 * Editor toolbar buttons: 0 back, 1 apply the current mode, 2 save, 3 stickers, 4 text,
 * 5 backgrounds. The editor is the value of the settings' listener (a TaggedHolder); without a
 * listener the click does nothing.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final ImageEditorSettings settings;
    public final int action;

    public ToolbarClickListener(ImageEditorSettings settings, int action) {
        this.settings = settings;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is silently ignored.
        if (settings.listener == null) return;
        // Throws ClassCastException unless the listener is a TaggedHolder whose value is an
        // ImageEditor.
        ImageEditor editor = (ImageEditor) ((TaggedHolder) settings.listener).value;
        switch (action) {
            case 0:
                editor.handleBack();
                break;
            case 1:
                editor.commitThen(null);
                break;
            case 2:
                editor.restartWorker();
                break;
            case 3:
                editor.applyStickerMode();
                break;
            case 4:
                editor.applyTextMode();
                break;
            // Catches 5 and any other action number.
            default:
                editor.applyBackgroundMode();
                break;
        }
    }
}
