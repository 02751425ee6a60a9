/*
 * Holds the colour dialog's views: a ColorPickerView from the colorpickerview library with its
 * alpha and brightness slide bars, a swatch of the current colour, the add-to-palette button and
 * the close icon. It does not implement ViewBinding, so callers use root directly, and the
 * constructor only stores the given views.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/** View binding of the layout dialog_image_editor_set_color. */
public final class DialogImageEditorSetColorBinding {
    public final FrameLayout root;
    public final AlphaSlideBar alphaSlide;
    public final BrightnessSlideBar brightnessSlide;
    public final LinearLayout btnAddPalette;
    public final ColorPickerView colorPicker;
    public final AppCompatImageView ivCurrentColor;
    public final AppCompatImageView ivDialogClose;

    public DialogImageEditorSetColorBinding(FrameLayout root, AlphaSlideBar alphaSlide, BrightnessSlideBar brightnessSlide, LinearLayout btnAddPalette,
            ColorPickerView colorPicker, AppCompatImageView ivCurrentColor, AppCompatImageView ivDialogClose) {
        this.root = root;
        this.alphaSlide = alphaSlide;
        this.brightnessSlide = brightnessSlide;
        this.btnAddPalette = btnAddPalette;
        this.colorPicker = colorPicker;
        this.ivCurrentColor = ivCurrentColor;
        this.ivDialogClose = ivDialogClose;
    }
}
