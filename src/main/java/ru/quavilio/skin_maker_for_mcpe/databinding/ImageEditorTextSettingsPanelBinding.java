/*
 * Holds the text settings panel's views: add and edit text buttons, the palette button, the frame
 * and no-frame toggles, the font list and the scrolling main panel. paletteBinding is a nested
 * binding for the palette's own views. The constructor only stores what it is given, and getRoot
 * returns the FrameLayout root.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of the layout image_editor_text_settings_panel: its root and the child views the code uses. */
public final class ImageEditorTextSettingsPanelBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout btnAddText;
    public final AppCompatImageView btnColorPalette;
    public final AppCompatImageView btnEditText;
    public final LinearLayout btnWithFrame;
    public final LinearLayout btnWithoutFrame;
    public final NestedScrollView mainPanel;
    public final TextSettingsPaletteBinding paletteBinding;
    public final RecyclerView rvFonts;

    public ImageEditorTextSettingsPanelBinding(FrameLayout root, LinearLayout btnAddText, AppCompatImageView btnColorPalette,
            AppCompatImageView btnEditText, LinearLayout btnWithFrame, LinearLayout btnWithoutFrame,
            NestedScrollView mainPanel, TextSettingsPaletteBinding paletteBinding, RecyclerView rvFonts) {
        this.root = root;
        this.btnAddText = btnAddText;
        this.btnColorPalette = btnColorPalette;
        this.btnEditText = btnEditText;
        this.btnWithFrame = btnWithFrame;
        this.btnWithoutFrame = btnWithoutFrame;
        this.mainPanel = mainPanel;
        this.paletteBinding = paletteBinding;
        this.rvFonts = rvFonts;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
