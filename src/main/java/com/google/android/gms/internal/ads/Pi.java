package com.google.android.gms.internal.ads;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * The app's view binding of the layout dialog_image_editor_set_color (not Google code; the name is
 * the one its callers use). Field d is the colour picker.
 */
public final class Pi {
    public final FrameLayout root;
    public final AlphaSlideBar alphaSlide;
    public final BrightnessSlideBar brightnessSlide;
    public final LinearLayout btnAddPalette;
    public final ColorPickerView d;
    public final AppCompatImageView ivCurrentColor;
    public final AppCompatImageView ivDialogClose;

    public Pi(FrameLayout root, AlphaSlideBar alphaSlide, BrightnessSlideBar brightnessSlide, LinearLayout btnAddPalette,
            ColorPickerView colorPicker, AppCompatImageView ivCurrentColor, AppCompatImageView ivDialogClose) {
        this.root = root;
        this.alphaSlide = alphaSlide;
        this.brightnessSlide = brightnessSlide;
        this.btnAddPalette = btnAddPalette;
        this.d = colorPicker;
        this.ivCurrentColor = ivCurrentColor;
        this.ivDialogClose = ivDialogClose;
    }
}
