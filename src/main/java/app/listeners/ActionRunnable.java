/*
 * Runs one of three deferred UI actions picked by kind, reading target and argument set once in
 * the constructor. Kind 0 has the main activity select a store category. Kind 1 switches an image
 * editor into the mode given by argument, then refreshes sticker selection and the background for
 * the mode the editor ends up in. Any other kind shows a long toast for a string resource, may ask
 * the host presenter to go back, re-enables settings and hides the info panel. Each branch casts
 * target to a different type, so kind and target must be paired.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.imageeditor.ImageEditorAction;
import app.imageeditor.ImageTask;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater;
import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageStickerView;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView;
import stickers.StickerItem;

public final class ActionRunnable implements Runnable {
    /**
     * Picks the branch in run(): 0, 1, or anything else for the toast branch.
     */
    public final int kind;
    /**
     * Its type depends on kind: a SelectionUpdater for 0, an ImageEditor for 1, an ImageTask
     * otherwise.
     */
    public final Object target;
    public final int argument;

    public ActionRunnable(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.argument;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // A finishing activity is left untouched, because it is being torn down.
                MainActivity mainActivity = ((SelectionUpdater) obj).activity;
                if (!mainActivity.isFinishing()) {
                    // Arguments 0 and 2 map to category 0 and every other value maps to 1; for
                    // example argument 1 gives 1.
                    mainActivity.selectStoreCategory(i != 2 && i != 0 ? 1 : 0);
                    return;
                }
                return;
            case 1:
                ImageEditor imageEditor = (ImageEditor) obj;
                // The editor's context is cast to Activity, so the editor must live inside one; no
                // work is done once it is finishing.
                if (!((Activity) imageEditor.getContext()).isFinishing()) {
                    // Argument 3 applies text mode, 2 sticker mode, 1 background mode and 0 the
                    // bitmap action; any other value changes no mode but still runs the steps
                    // below.
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 3) {
                                    imageEditor.applyTextMode();
                                }
                            } else {
                                imageEditor.applyStickerMode();
                            }
                        } else {
                            imageEditor.applyBackgroundMode();
                        }
                    } else if (imageEditor.viewModel.liveBitmap.getValue() != null) {
                        ImageEditorAction action = new ImageEditorAction(imageEditor, 0);
                        int mode = imageEditor.mode;
                        if (mode != 0) {
                            imageEditor.commitThen(action);
                        } else {
                            action.run();
                        }
                    }
                    // The checks below read the mode as it stands after the step above, not as it
                    // was when run() began.
                    if (imageEditor.mode == 2) {
                        // In sticker mode every image sticker is deselected.
                        for (Map.Entry value : (Set<Map.Entry>) ((ImageStickerView) imageEditor.binding.imageStickerView).viewModel.stickers.entrySet()) {
                            StickerItem stickerItem = (StickerItem) value.getValue();
                            if (stickerItem.selected) {
                                stickerItem.selected = false;
                            }
                        }
                    }
                    if (imageEditor.mode == 3) {
                        // In text mode an editor action is posted to run after 100 ms, and only
                        // the first selected text sticker becomes the view's selected one before
                        // it redraws.
                        imageEditor.postDelayed(new ImageEditorAction(imageEditor, 2), 100);
                        TextStickerView textStickerView = (TextStickerView) imageEditor.binding.textStickerView;
                        Iterator it = textStickerView.viewModel.stickers.entrySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            StickerItem stickerItem2 = (StickerItem) ((Map.Entry) it.next()).getValue();
                            if (stickerItem2.selected) {
                                textStickerView.selectedSticker = stickerItem2;
                                textStickerView.refreshStickers();
                                break;
                            }
                        }
                    }
                    // Mode 1 shows the pending background, and every other mode shows the saved
                    // one.
                    if (imageEditor.mode == 1) {
                        imageEditor.loadBackground(imageEditor.pendingBackground);
                    } else {
                        imageEditor.loadBackground(imageEditor.savedBackground);
                    }
                    return;
                }
                return;
            default:
                ImageEditor imageEditor2 = ((ImageTask) obj).editor;
                // The argument is used as a string resource id, and duration 1 is
                // Toast.LENGTH_LONG.
                Toast.makeText(imageEditor2.getContext().getApplicationContext(), i, 1).show();
                // The back step is skipped when the editor has no host; the settings and panel
                // reset still run.
                if (imageEditor2.host != null) {
                    imageEditor2.host.activity.presenter.handleBack();
                }
                imageEditor2.setSettingsEnabled(true);
                InfoPanel.hidePanel((InfoPanel) imageEditor2.binding.infoPanel);
                return;
        }
    }
}
