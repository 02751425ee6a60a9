/*
 * Runs on the UI thread for each stage of an ImageTask save. Action 0 locks the editor and shows a
 * saving message, action 1 shows an out-of-memory toast, action 2 handles success, and any other
 * value handles failure. On success the editor is unlocked. The image name and its background are
 * then written into the persisted gallery list in PrefsStore, stored as JSON via Gson. The main
 * presenter's gallery adapter is updated, and a save dialog is built with close, share,
 * open-gallery and exit buttons. The window flag added at the start is released by both the
 * success path and the failure path.
 */
package app.imageeditor;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.ui.DialogActionListener;
import app.dialog.ui.DialogController;
import app.dialog.ui.DialogDismissListener;
import app.dialog.ui.GalleryItemClickListener;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.ui.list.GalleryAdapter;
import com.google.gson.Gson;
import prefs.PrefsStore;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater;
import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;
import androidx.viewbinding.ViewBindings;

public final class SaveResultRunnable implements Runnable {
    public final int action;
    public final ImageTask task;

    public SaveResultRunnable(ImageTask imageTask, int action) {
        this.action = action;
        this.task = imageTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ImageTask imageTask = this.task;
        switch (i) {
            case 0:
                ImageEditor imageEditor = imageTask.editor;
                imageEditor.binding.infoPanel.showMessage(R.string.image_editor_saving_image);
                imageEditor.setSettingsEnabled(false);
                // The window flag added here is released only by action 2 or the default branch.
                // ImageTask posts one of these after every save path that does not throw.
                ImageEditor.addWindowFlag(imageEditor);
                break;
            case 1:
                // Only shows a toast. The unlocking and flag release come with the failure post
                // that ImageTask sends right after this one.
                Toast.makeText(imageTask.editor.getContext().getApplicationContext(), R.string.image_editor_err_oom, Toast.LENGTH_LONG).show();
                break;
            case 2:
                ImageEditor imageEditor2 = imageTask.editor;
                InfoPanel.hidePanel(imageEditor2.binding.infoPanel);
                // Unlocking happens before the gallery update, so if building the dialog below
                // throws, the editor is still usable and no longer marked as changed.
                imageEditor2.hasChanges = false;
                ImageEditor.releaseWindowFlag(imageEditor2);
                imageEditor2.setSettingsEnabled(true);
                SelectionUpdater selectionUpdater = imageEditor2.host;
                // Without a host, or without a presenter activity (checked next), the save
                // finishes without touching the gallery or showing a dialog.
                if (selectionUpdater != null) {
                    String imageName = imageEditor2.currentImage;
                    String background = imageEditor2.savedBackground;
                    MainPresenter mainPresenter = selectionUpdater.activity.presenter;
                    if (mainPresenter.activity != null) {
                        PrefsStore prefsStore = PrefsStore.getInstance();
                        // The shared preferences list is changed in place, then the whole list is
                        // serialized and stored again under the same key.
                        ArrayList storedItems = prefsStore.galleryItems;
                        Iterator iterator = storedItems.iterator();
                        ImageEditorGalleryItem imageEditorGalleryItem;
                        // Update the stored background of an existing entry, or append a new entry
                        while (true) {
                            // Entries are matched by image name with equals. If no entry matches,
                            // a new item is built from the name and background and appended.
                            if (!iterator.hasNext()) {
                                imageEditorGalleryItem = new ImageEditorGalleryItem(imageName, background);
                                storedItems.add(imageEditorGalleryItem);
                                prefsStore.putString("PREF_IMAGE_EDITOR_GALLERY", new Gson().toJson(storedItems));
                                break;
                            }
                            imageEditorGalleryItem = (ImageEditorGalleryItem) iterator.next();
                            if (imageEditorGalleryItem.getImage().equals(imageName)) {
                                imageEditorGalleryItem.setBackground(background);
                                prefsStore.putString("PREF_IMAGE_EDITOR_GALLERY", new Gson().toJson(storedItems));
                                break;
                            }
                        }
                        GalleryAdapter galleryAdapter = mainPresenter.characterAdapter;
                        ArrayList adapterItems = galleryAdapter.items;
                        // contains relies on ImageEditorGalleryItem's equals. A match only
                        // refreshes that row, while a new item is appended and its insert position
                        // announced.
                        if (!adapterItems.contains(imageEditorGalleryItem)) {
                            adapterItems.add(imageEditorGalleryItem);
                            galleryAdapter.notifyItemInserted(adapterItems.indexOf(imageEditorGalleryItem));
                        } else {
                            galleryAdapter.notifyItemChanged(adapterItems.indexOf(imageEditorGalleryItem));
                        }
                        // After the match-or-append above, the adapter holds at least one item, so
                        // this call shows the list.
                        mainPresenter.activity.setListVisible(
                                mainPresenter.characterAdapter.items.size() > 0);
                        DialogController dialogController = mainPresenter.dialogFactory;
                        // Any dialog already open is dismissed before dialogController.dialog is
                        // replaced with the new one.
                        dialogController.dismissDialog();
                        MainActivity mainActivity = dialogController.activity;
                        View dialogView =
                                LayoutInflater.from(mainActivity).inflate(R.layout.dialog_image_editor_save, null, false);
                        // missingId always holds the ID of the view being looked up, so the exception
                        // below names the first one that is missing.
                        int missingId = R.id.btn_exit;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_exit);
                        if (linearLayout != null) {
                            missingId = R.id.btn_open_gallery;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_open_gallery);
                            if (linearLayout2 != null) {
                                missingId = R.id.btn_share;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_share);
                                if (linearLayout3 != null) {
                                    missingId = R.id.iv_dialog_close;
                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_dialog_close);
                                    if (appCompatImageView != null) {
                                        // The cast requires the root of the inflated layout to be
                                        // a FrameLayout.
                                        FrameLayout root = (FrameLayout) dialogView;
                                        dialogController.dialog = new Dialog(mainActivity);
                                        dialogController.dialog.setContentView(root);
                                        // Every listener receives the same controller, so each
                                        // button acts on the dialog stored in it. The share button
                                        // also receives the saved gallery item.
                                        appCompatImageView.setOnClickListener(new DialogActionListener(dialogController, 25));
                                        linearLayout3.setOnClickListener(new GalleryItemClickListener(dialogController, imageEditorGalleryItem, 4));
                                        linearLayout2.setOnClickListener(new DialogActionListener(dialogController, 27));
                                        linearLayout.setOnClickListener(new DialogActionListener(dialogController, 28));
                                        dialogController.showDialog(0.9f, 0.5f, new DialogDismissListener(dialogController, 15));
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached only when one of the four lookups returned null. The resource
                        // name of that ID goes into the exception message.
                        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                    }
                    break;
                }
                break;
            default:
                // The failure path unlocks the editor in the same way as success, but leaves
                // hasChanges untouched, so the edits still count as unsaved.
                ImageEditor imageEditor3 = imageTask.editor;
                InfoPanel.hidePanel(imageEditor3.binding.infoPanel);
                imageEditor3.setSettingsEnabled(true);
                ImageEditor.releaseWindowFlag(imageEditor3);
                Toast.makeText(imageEditor3.getContext().getApplicationContext(), R.string.image_editor_err_save_file, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
