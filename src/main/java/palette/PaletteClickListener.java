package palette;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import dialogbinding.DialogEditorSetColorBinding;

/**
 * The "cancel" text of the skin editor's colour dialog: closes the dialog. Colours already put
 * into the palette with the add button stay there.
 */
public final class PaletteClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public PaletteClickListener(View editor, ArrayList recentColors, Dialog dialog,
                                DialogEditorSetColorBinding binding, int action) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This click touches neither the editor nor the recent colours.
        dialog.dismiss();
    }
}
