/*
 * Holds the views of the colour dialog: a colour picker with alpha and brightness slide bars, the
 * current-colour image, close and add-palette images, and a cancel text. Unlike the layout
 * bindings, it has no inflate or bind and does not implement ViewBinding. The caller finds each
 * view and passes it in.
 */
package dialogbinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Views of the skin editor's {@code dialog_editor_set_color} layout.
 */
public final class DialogEditorSetColorBinding {

    public final ConstraintLayout rootView;
    public final AlphaSlideBar alphaSlide;
    public final BrightnessSlideBar brightnessSlide;
    public final ColorPickerView colorPicker;
    public final AppCompatImageView ivAddPalette;
    public final AppCompatImageView ivClose;
    public final ImageView ivCurrentColor;
    public final AppCompatTextView tvCancelPalette;

    /**
     * Stores each argument as given without any null check, so a field is null exactly when the
     * caller passed null.
     */
    public DialogEditorSetColorBinding(ConstraintLayout rootView, AlphaSlideBar alphaSlide,
                                       BrightnessSlideBar brightnessSlide, ColorPickerView colorPicker,
                                       AppCompatImageView ivAddPalette, AppCompatImageView ivClose,
                                       ImageView ivCurrentColor, AppCompatTextView tvCancelPalette) {
        this.rootView = rootView;
        this.alphaSlide = alphaSlide;
        this.brightnessSlide = brightnessSlide;
        this.colorPicker = colorPicker;
        this.ivAddPalette = ivAddPalette;
        this.ivClose = ivClose;
        this.ivCurrentColor = ivCurrentColor;
        this.tvCancelPalette = tvCancelPalette;
    }
}
