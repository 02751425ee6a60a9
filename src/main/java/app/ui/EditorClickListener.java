/*
 * Routes each click on a skin editor control to one editor operation, chosen by the action index
 * fixed at construction, so one class serves many buttons. Side, part and colour slots are passed
 * to the editor as small integers. Tool buttons swap the listener the workplace view uses and
 * store the chosen tool id. Undo and redo move EditorHistory entries between the two lists of the
 * shared PackMenuRegistry instance and apply the new top entry. Back and screen-record clicks
 * reach the presenter through the editor's listener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageeditor.DialogDismissClickListener;

import dialogbinding.DialogEditorSetColorBinding;

import app.ui.list.ClickHandler;

import app.dialog.ui.PackMenuRegistry;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import java.util.ArrayList;

import palette.PaletteClickListener;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor;
import ru.quavilio.skin_maker_for_mcpe.model.EditorHistory;

import androidx.viewbinding.ViewBindings;

import listeners.SkinEditorListener;

import app.dialogs.MainCallback;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

import app.util.BitmapUtils;

import prefs.PrefsStore;

/**
 * Click listener for the SkinEditor buttons; the action index selects what a click does.
 */
public final class EditorClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Values 0 to 26 each have their own case, and any other value falls to
     * default.
     */
    public final int action;
    public final SkinEditor editor;

    public EditorClickListener(SkinEditor skinEditor, int action) {
        this.action = action;
        this.editor = skinEditor;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The listener must be a MainCallback, or the cast throws ClassCastException. With
                // no listener the click does nothing.
                SkinEditorListener l = editor.listener;
                if (l != null) {
                    MainPresenter presenter = ((MainCallback) l).presenter;
                    // Back is handled only while the presenter holds an activity, so clicks after
                    // it is gone are ignored.
                    if (presenter.activity != null) {
                        presenter.handleBack();
                    }
                }
                break;
            }
            case 1:
                // Side indices do not follow the action order: action 1 picks side 3, 3 picks 0, 4
                // picks 1, 5 picks 4, 6 picks 5 and default picks 2.
                editor.pickSide(3);
                break;
            case 2: {
                SkinEditorListener l = editor.listener;
                if (l != null) {
                    MainPresenter presenter = ((MainCallback) l).presenter;
                    if (presenter.activity != null) {
                        // Screen recording is toggled through the same listener-to-presenter path
                        // as back and is guarded the same way.
                        presenter.toggleScreenRecord();
                    }
                }
                break;
            }
            case 3:
                editor.pickSide(0);
                break;
            case 4:
                editor.pickSide(1);
                break;
            case 5:
                editor.pickSide(4);
                break;
            case 6:
                editor.pickSide(5);
                break;
            case 7:
                editor.showPrimaryLayer();
                break;
            case 8:
                // Without a loaded skin bitmap the clothes layer is not entered and the click does
                // nothing.
                if (editor.skinBitmap != null) {
                    // The flag is set first, so it is already true when showSecondaryParts and
                    // loadPartBitmaps run.
                    editor.clothesLayer = true;
                    editor.showSecondaryParts();
                    editor.binding.editorWorkplace.setColor(-65536);
                    // invalidate asks the workplace to redraw so that the colour just set is
                    // drawn.
                    editor.binding.editorWorkplace.invalidate();
                    editor.loadPartBitmaps();
                }
                break;
            case 9: { // undo: the newest entry moves to the redo stack, the one below it is applied
                EditorHistory history = null;
                PackMenuRegistry registry = PackMenuRegistry.getInstance();
                ArrayList undoStack = registry.undoStack;
                // Only a list of two or more entries loses its top, so the bottom entry always
                // stays. For example, [A,B,C] moves C to redo and applies B, while [A] moves
                // nothing and applies A again.
                if (undoStack.size() > 1) {
                    registry.redoStack.add((EditorHistory) undoStack.remove(undoStack.size() - 1));
                }
                // The list is read again from the singleton after the move; its top, if any, is
                // the state to show.
                ArrayList currentStack = PackMenuRegistry.getInstance().undoStack;
                if (!currentStack.isEmpty()) {
                    history = (EditorHistory) currentStack.get(currentStack.size() - 1);
                }
                // hasChanges is cleared only when the stack is empty; a successful undo does
                // not set it.
                if (history == null) {
                    editor.hasChanges = false;
                } else {
                    editor.restoreHistory(history);
                }
                break;
            }
            case 10: { // redo: the newest redo entry goes back onto the undo stack and is applied
                EditorHistory history = null;
                PackMenuRegistry registry = PackMenuRegistry.getInstance();
                ArrayList redoStack = registry.redoStack;
                // Example: redo [C] with undo [A,B] gives undo [A,B,C] and applies C. With redo
                // empty, the current undo top is applied again and hasChanges still becomes true.
                if (!redoStack.isEmpty()) {
                    registry.undoStack.add((EditorHistory) redoStack.remove(redoStack.size() - 1));
                }
                ArrayList currentStack = PackMenuRegistry.getInstance().undoStack;
                if (!currentStack.isEmpty()) {
                    history = (EditorHistory) currentStack.get(currentStack.size() - 1);
                }
                if (history != null) {
                    editor.restoreHistory(history);
                    editor.hasChanges = true;
                }
                break;
            }
            case 11:
                editor.pickColor(3);
                break;
            case 12:
                // The clicked view's selection state sets the direction: a selected button passes
                // false and an unselected one passes true.
                editor.setPartsExpanded(!view.isSelected());
                break;
            case 13: {
                // Brush, colorize and eraser work by touch, so the click listener is cleared and
                // only one handler stays on the workplace.
                editor.binding.editorWorkplace.setOnTouchListener(editor.brushTool);
                editor.binding.editorWorkplace.setOnClickListener(null);
                // Tool ids 10 to 13 highlight the button and are stored under PREF_CURRENT_TOOL.
                // putInt takes the value before the key.
                editor.selectToolButton(10);
                PrefsStore.getInstance().putInt(10, "PREF_CURRENT_TOOL");
                break;
            }
            case 14: {
                editor.binding.editorWorkplace.setOnTouchListener(editor.colorizeTool);
                editor.binding.editorWorkplace.setOnClickListener(null);
                // Colorize expands the parts panel and eraser collapses it. Brush and fill leave
                // it as it is.
                editor.setPartsExpanded(true);
                editor.selectToolButton(11);
                PrefsStore.getInstance().putInt(11, "PREF_CURRENT_TOOL");
                break;
            }
            case 15: {
                editor.binding.editorWorkplace.setOnTouchListener(editor.eraserTool);
                editor.binding.editorWorkplace.setOnClickListener(null);
                editor.setPartsExpanded(false);
                editor.selectToolButton(12);
                PrefsStore.getInstance().putInt(12, "PREF_CURRENT_TOOL");
                break;
            }
            case 16: {
                // Fill works by click instead, so the touch listener is removed and the earlier
                // touch tool stops getting touches.
                editor.binding.editorWorkplace.setOnTouchListener(null);
                editor.binding.editorWorkplace.setOnClickListener(editor.fillTool);
                editor.selectToolButton(13);
                PrefsStore.getInstance().putInt(13, "PREF_CURRENT_TOOL");
                break;
            }
            case 17:
                editor.pickColor(0);
                break;
            case 18:
                editor.pickColor(1);
                break;
            case 19:
                editor.pickColor(2);
                break;
            case 20: { // colour picker dialog
                View paletteView = editor;
                // The dialog's listeners get a new ArrayList holding the same entries, not the
                // list returned by PrefsStore.
                ArrayList recentColors = PrefsStore.getInstance().getColors();
                ArrayList recentColorsCopy = new ArrayList<>(recentColors);
                View dialogView = LayoutInflater.from(paletteView.getContext())
                        .inflate(R.layout.dialog_editor_set_color, null, false);
                // missingId always names the next view to look up. When a lookup returns null, the
                // nested ifs fall through to the throw with that id; for example, a missing
                // brightness_slide reports R.id.brightness_slide.
                int missingId = R.id.alpha_slide;
                AlphaSlideBar alphaSlide = (AlphaSlideBar) ViewBindings.findChildViewById(dialogView, R.id.alpha_slide);
                if (alphaSlide != null) {
                    missingId = R.id.brightness_slide;
                    BrightnessSlideBar brightnessSlide = (BrightnessSlideBar) ViewBindings.findChildViewById(dialogView, R.id.brightness_slide);
                    if (brightnessSlide != null) {
                        missingId = R.id.color_picker_view;
                        ColorPickerView colorPickerView = (ColorPickerView) ViewBindings.findChildViewById(dialogView, R.id.color_picker_view);
                        if (colorPickerView != null) {
                            missingId = R.id.iv_add_palette;
                            AppCompatImageView ivAddPalette = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_add_palette);
                            if (ivAddPalette != null) {
                                missingId = R.id.iv_close;
                                AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_close);
                                if (ivClose != null) {
                                    missingId = R.id.iv_current_color;
                                    ImageView ivCurrentColor = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_current_color);
                                    if (ivCurrentColor != null) {
                                        missingId = R.id.tv_cancel_palette;
                                        AppCompatTextView tvCancelPalette = (AppCompatTextView) ViewBindings.findChildViewById(dialogView,
                                                R.id.tv_cancel_palette);
                                        if (tvCancelPalette != null) {
                                            // The inflated root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            ConstraintLayout rootView = (ConstraintLayout) dialogView;
                                            DialogEditorSetColorBinding dialogBinding = new DialogEditorSetColorBinding(rootView,
                                                    alphaSlide, brightnessSlide, colorPickerView, ivAddPalette, ivClose,
                                                    ivCurrentColor, tvCancelPalette);
                                            Context context = paletteView.getContext();
                                            Dialog dialog = new Dialog(context);
                                            dialog.setContentView(rootView);
                                            // Tag 0 makes each colour change repaint the
                                            // background of ivCurrentColor.
                                            colorPickerView.setColorListener(new TaggedValue(0, dialogBinding));
                                            colorPickerView.attachBrightnessSlider(brightnessSlide);
                                            colorPickerView.attachAlphaSlider(alphaSlide);
                                            colorPickerView.setInitialColor(-1);
                                            ivClose.setOnClickListener(new DialogDismissClickListener(dialog, 2));
                                            ivAddPalette.setOnClickListener(
                                                    new ClickHandler(paletteView, dialogBinding, recentColorsCopy, 4));
                                            tvCancelPalette.setOnClickListener(
                                                    new PaletteClickListener(paletteView, recentColorsCopy, dialog, dialogBinding, 1));
                                            dialog.show();
                                            // The window is sized only after show(), and only if
                                            // the dialog has a window.
                                            Window window = dialog.getWindow();
                                            if (window != null) {
                                                // A ColorDrawable of 0 is fully transparent, so only
                                                // the layout's own background shows.
                                                window.setBackgroundDrawable(new ColorDrawable(0));
                                                // The editor's context must be an Activity, or this
                                                // cast throws ClassCastException.
                                                Rect displayFrame = new Rect();
                                                ((Activity) paletteView.getContext()).getWindow()
                                                        .getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                                                // Orientation 1 is portrait: the width is 95% of the
                                                // screen width there and 60% otherwise, so 1080 px
                                                // gives 1026 or 648. The height -2 is WRAP_CONTENT.
                                                if (paletteView.getResources().getConfiguration().orientation == 1) {
                                                    window.setLayout((int) (BitmapUtils.getScreenWidth() * 0.95), -2);
                                                } else {
                                                    window.setLayout((int) (BitmapUtils.getScreenWidth() * 0.6), -2);
                                                }
                                                // Gravity 17 is CENTER, which places the dialog in
                                                // the middle of the screen.
                                                window.setGravity(17);
                                            }
                                            // Returning here skips the throw below, which is
                                            // reached only when a required view is missing.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
            }
            case 21:
                // Part indices 0 to 5 follow actions 21 to 26 in order.
                editor.pickPart(0);
                break;
            case 22:
                editor.pickPart(1);
                break;
            case 23:
                editor.pickPart(2);
                break;
            case 24:
                editor.pickPart(3);
                break;
            case 25:
                editor.pickPart(4);
                break;
            case 26:
                editor.pickPart(5);
                break;
            default:
                // Covers every action outside 0 to 26, including negative values.
                editor.pickSide(2);
                break;
        }
    }
}
