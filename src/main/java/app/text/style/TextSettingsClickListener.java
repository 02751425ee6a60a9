/*
 * Handles clicks for the text settings panel, with the action number choosing what each button
 * does. Actions 0 and 1 turn the text frame on or off. Action 2 and the default open the add-text
 * dialog, the default only when a text is selected. Actions 3 and 7 switch between the main panel
 * and the palette, 4 and 5 choose whether palette colors go to the frame or the text, and 6 opens
 * the color picker dialog. Editor actions reach the ImageEditor through the panel's listener,
 * whose value holds ImageEditorSettings, whose listener's value is the editor; a null link makes
 * the click do nothing.
 */
package app.text.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.ui.list.ClickHandler;
import app.ui.wrapper.TaggedHolder;

import tasks.DispatchRunnable;

import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorSetColorBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import colors.ColorChangeListener;

import editor.ImageEditorListener;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;

import androidx.viewbinding.ViewBindings;

import app.imageeditor.DialogDismissClickListener;

public final class TextSettingsClickListener implements View.OnClickListener {
	/**
	 * Values outside 0 to 7 take the default branch.
	 */
	public final int action;
	public final TextSettingsPanel panel;

	public TextSettingsClickListener(TextSettingsPanel textSettingsPanel, int action) {
		this.action = action;
		this.panel = textSettingsPanel;
	}

	@Override
	public final void onClick(View view) {
		TextSettingsPanel textSettingsPanel = this.panel;
		switch (this.action) {
			case 0:
				SettingsListener settingsListener = textSettingsPanel.listener;
				if (settingsListener != null) {
					((TaggedHolder) settingsListener).setTextFrame(true);
					return;
				}
				return;
			case 1:
				SettingsListener settingsListener2 = textSettingsPanel.listener;
				if (settingsListener2 != null) {
					((TaggedHolder) settingsListener2).setTextFrame(false);
					return;
				}
				return;
			case 2:
				SettingsListener settingsListener3 = textSettingsPanel.listener;
				if (settingsListener3 != null) {
					ImageEditorListener imageEditorListener = ((ImageEditorSettings) ((TaggedHolder) settingsListener3).value).listener;
					if (imageEditorListener != null) {
						// Passes false, while the default branch passes true and first checks that
						// a text is selected.
						ImageEditor.showAddTextDialog((ImageEditor) ((TaggedHolder) imageEditorListener).value, false);
						return;
					}
					return;
				}
				return;
			case 3:
				// INVISIBLE rather than GONE keeps the main panel's space in the layout while the
				// palette is shown.
				textSettingsPanel.viewBinding.mainPanel.setVisibility(View.INVISIBLE);
				textSettingsPanel.viewBinding.paletteBinding.palette.setVisibility(View.VISIBLE);
				return;
			case 4:
				// TextStyleClickListener reads withFrame to send the next palette color to the
				// frame instead of the text.
				textSettingsPanel.withFrame = true;
				textSettingsPanel.viewBinding.paletteBinding.btnColorFrame.setSelected(true);
				LinearLayout linearLayout = textSettingsPanel.viewBinding.paletteBinding.btnColorText;
				// The text button's state is always the opposite of withFrame, so in actions 4 and
				// 5 exactly one of the two buttons shows as selected.
				linearLayout.setSelected(!textSettingsPanel.withFrame);
				return;
			case 5:
				textSettingsPanel.withFrame = false;
				textSettingsPanel.viewBinding.paletteBinding.btnColorFrame.setSelected(false);
				LinearLayout linearLayout2 = textSettingsPanel.viewBinding.paletteBinding.btnColorText;
				linearLayout2.setSelected(!textSettingsPanel.withFrame);
				return;
			case 6:
				// Shows the color picker dialog
				View inflate = LayoutInflater.from(textSettingsPanel.getContext()).inflate(R.layout.dialog_image_editor_set_color, null, false);
				// missingId starts at the first view looked up, and each failed lookup below
				// stores that view's ID here so the exception at the end names it.
				int missingId = R.id.alpha_slide;
				AlphaSlideBar alphaSlideBar = (AlphaSlideBar) ViewBindings.findChildViewById(inflate, R.id.alpha_slide);
				if (alphaSlideBar != null) {
					int brightnessSlideId = R.id.brightness_slide;
					BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) ViewBindings.findChildViewById(inflate, R.id.brightness_slide);
					if (brightnessSlideBar != null) {
						int addPaletteId = R.id.btn_add_palette;
						LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_add_palette);
						if (linearLayout3 != null) {
							int colorPickerId = R.id.color_picker;
							ColorPickerView colorPickerView = (ColorPickerView) ViewBindings.findChildViewById(inflate, R.id.color_picker);
							if (colorPickerView != null) {
								int currentColorId = R.id.iv_current_color;
								AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_current_color);
								if (appCompatImageView != null) {
									int closeId = R.id.iv_dialog_close;
									AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_dialog_close);
									if (appCompatImageView2 != null) {
										// Built only once all six child views have been found.
										DialogImageEditorSetColorBinding dialogBinding = new DialogImageEditorSetColorBinding((FrameLayout) inflate, alphaSlideBar, brightnessSlideBar, linearLayout3, colorPickerView, appCompatImageView, appCompatImageView2);
										Context context = textSettingsPanel.getContext();
										AlertDialog dialog = new AlertDialog.Builder(context).setView((FrameLayout) inflate).create();
										dialog.show();
										// Replaces the dialog window's default background with a
										// fully transparent one.
										dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
										Rect rect = new Rect();
										((Activity) textSettingsPanel.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
										int width;
										// Orientation 1 is portrait, where the dialog takes 90% of
										// the visible frame width, and 60% otherwise; for example,
										// 1080 px gives 972 px in portrait and 2400 px gives 1440
										// px in landscape.
										if (textSettingsPanel.getResources().getConfiguration().orientation == 1) {
											width = (int) (rect.width() * 0.9d);
										} else {
											width = (int) (rect.width() * 0.6d);
										}
										Window window = dialog.getWindow();
										// -2 keeps the height at wrap-content, and gravity 17
										// centers the dialog.
										window.setLayout(width, -2);
										window.setGravity(17);
										// Posted so that DispatchRunnable action 19 runs later on
										// the UI thread rather than inside this click.
										colorPickerView.post(new DispatchRunnable(textSettingsPanel, 19, dialogBinding));
										// Each picker color change goes to ColorChangeListener
										// mode 1 together with the dialog binding.
										colorPickerView.setColorListener(new ColorChangeListener(1, dialogBinding));
										colorPickerView.attachBrightnessSlider(brightnessSlideBar);
										// The alpha bar and the picker are linked both ways.
										colorPickerView.attachAlphaSlider(alphaSlideBar);
										// The picker's preference name is copied to the alpha bar
										// only when the picker has one.
										if (colorPickerView.getPreferenceName() != null) {
											alphaSlideBar.setPreferenceName(colorPickerView.getPreferenceName());
										}
										appCompatImageView2.setOnClickListener(new DialogDismissClickListener(dialog, 2));
										// ClickHandler action 7 handles the add-palette button and
										// receives the panel, the dialog and its binding.
										linearLayout3.setOnClickListener(new ClickHandler(textSettingsPanel, dialog, dialogBinding, 7));
										return;
									}
									missingId = closeId;
								} else {
									missingId = currentColorId;
								}
							} else {
								missingId = colorPickerId;
							}
						} else {
							missingId = addPaletteId;
						}
					} else {
						missingId = brightnessSlideId;
					}
				}
				// Reached only when a child view is missing; for example, if the brightness bar is
				// absent, missingId holds its ID and the message names that resource.
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
			case 7:
				textSettingsPanel.showMainPanel();
				return;
			default:
				SettingsListener settingsListener4 = textSettingsPanel.listener;
				if (settingsListener4 != null) {
					ImageEditorListener imageEditorListener2 = ((ImageEditorSettings) ((TaggedHolder) settingsListener4).value).listener;
					if (imageEditorListener2 != null) {
						ImageEditor imageEditor = (ImageEditor) ((TaggedHolder) imageEditorListener2).value;
						// Without a selected text, a short toast is shown instead of the edit
						// dialog.
						if (imageEditor.binding.textStickerView.getSelectedText() == null) {
							Toast.makeText(imageEditor.getContext().getApplicationContext(), R.string.image_editor_err_select_text, Toast.LENGTH_SHORT).show();
							return;
						} else {
							ImageEditor.showAddTextDialog(imageEditor, true);
							return;
						}
					}
					return;
				}
				return;
		}
	}
}
