/*
 * Handles the buttons of a dialog about one image-editor gallery item. Action 0 posts
 * DispatchRunnable action 24 with the item. Action 1 switches to view 13 and loads the item's
 * image and background into the editor. Action 3 removes the item from the saved gallery, the list
 * adapter and disk. Actions 2 and default both hand the item to holder.loadEditorImage. Every
 * action closes the dialog first through dismissDialog.
 */
package app.dialog.ui;

import com.google.gson.Gson;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import tasks.DispatchRunnable;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.MainUiDelegate;
import app.imageeditor.ImageTask;
import app.ui.list.GalleryAdapter;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;
import prefs.PrefsStore;

public final class GalleryItemClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final ImageEditorGalleryItem item;
    public final int action;

    public GalleryItemClickListener(DialogController controller, ImageEditorGalleryItem item, int action) {
        this.action = action;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainUiDelegate ui = ctrl.holder;
                if (ui.presenter.activity == null) return;
                // The 100 ms delay lets the closed dialog go before the next step runs on the main
                // looper.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(ui, 24, item), 100L);
                break;
            }
            case 1: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity == null) return;
                if (presenter.activity != null) {
                    // The current view is recorded before switching, so imageEditorFrom holds
                    // where the editor was opened from.
                    presenter.imageEditorFrom = presenter.currentView;
                    presenter.showView(13, false);
                }
                // Editor settings are reset before the item's data is set on the editor.
                presenter.activity.resetEditorSettings();
                MainActivity activity = presenter.activity;
                ImageEditorGalleryItem galleryItem = item;
                String image = galleryItem.getImage();
                String background = galleryItem.getBackground();
                ImageEditor editor = (ImageEditor) activity.binding.content.imageEditorScreen.imageEditor;
                editor.resetEditor();
                // Image and background are set before the load thread starts, so that thread sees
                // them.
                editor.currentImage = image;
                editor.savedBackground = background;
                editor.loadBackground(background);
                Thread pendingTask = editor.pendingTask;
                // A load still running is interrupted; the load of this item always starts.
                if (pendingTask != null && pendingTask.isAlive()) {
                    editor.pendingTask.interrupt();
                    editor.pendingTask = null;
                }
                // The new task is stored in pendingTask before it starts, so a later click can
                // interrupt it.
                ImageTask task = new ImageTask(editor, 0);
                editor.pendingTask = task;
                task.start();
                break;
            }
            case 2: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                ctrl.holder.loadEditorImage(item);
                break;
            }
            case 3: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity == null) return;
                PrefsStore prefs = PrefsStore.getInstance();
                ArrayList galleryItems = prefs.galleryItems;
                ImageEditorGalleryItem galleryItem = item;
                // Preferences are rewritten as Gson JSON of the whole list, and only when the item
                // was in it.
                if (galleryItems.contains(galleryItem)) {
                    galleryItems.remove(galleryItem);
                    prefs.putString("PREF_IMAGE_EDITOR_GALLERY", new Gson().toJson(galleryItems));
                }
                GalleryAdapter adapter = presenter.characterAdapter;
                ArrayList items = adapter.items;
                // The index is taken before removal so notifyItemRemoved gets the old position.
                // Example: [a, b, c] minus b notifies 1 and leaves size 2.
                int index = items.indexOf(galleryItem);
                if (index != -1) {
                    items.remove(galleryItem);
                    adapter.notifyItemRemoved(index);
                }
                // Removing the last item hides the list, because the size becomes 0.
                presenter.activity.setListVisible(presenter.characterAdapter.items.size() > 0);
                MainActivity activity = presenter.activity;
                // The image file is deleted after the lists are updated; a null file is skipped.
                File galleryFile = AppHelpers.getGalleryFile(activity, galleryItem.getImage());
                if (galleryFile != null) {
                    galleryFile.delete();
                }
                break;
            }
            default: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                ctrl.holder.loadEditorImage(item);
                break;
            }
        }
    }
}
