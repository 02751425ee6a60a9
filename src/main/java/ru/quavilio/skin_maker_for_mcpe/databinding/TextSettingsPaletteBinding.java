/*
 * Keeps the palette panel of the text settings and its children: the add and close images, two
 * colour buttons and the grid of colours. The root field is named palette rather than root.
 * getRoot returns it, so code holding the ViewBinding type gets this LinearLayout.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of the colour palette (id palette) inside image_editor_text_settings_panel. */
public final class TextSettingsPaletteBinding implements ViewBinding {
    public final LinearLayout palette;
    public final AppCompatImageView btnColorAdd;
    /**
     * btnColorFrame and btnColorText are both LinearLayout, so only the constructor order keeps
     * them apart.
     */
    public final LinearLayout btnColorFrame;
    public final LinearLayout btnColorText;
    public final AppCompatImageView btnPaletteClose;
    public final GridLayout colorsContainer;

    public TextSettingsPaletteBinding(LinearLayout palette, AppCompatImageView btnColorAdd, LinearLayout btnColorFrame,
            LinearLayout btnColorText, AppCompatImageView btnPaletteClose, GridLayout colorsContainer) {
        this.palette = palette;
        this.btnColorAdd = btnColorAdd;
        this.btnColorFrame = btnColorFrame;
        this.btnColorText = btnColorText;
        this.btnPaletteClose = btnPaletteClose;
        this.colorsContainer = colorsContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return palette;
    }
}
