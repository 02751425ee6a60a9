/*
 * Popup menu click handler whose kind picks the action: export the current skin, share it, copy it
 * into the in-app skin gallery, start an image pick, or show view 4. Each action needs the
 * presenter's activity, and the first three also need a current character. Missing permissions are
 * requested through openUrl after a request code is stored on the presenter. Every branch ends by
 * dismissing the popup.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.util.ToastHelper;

import java.util.ArrayList;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.model.Character;

import app.ui.list.GalleryAdapter;
import permissions.PermissionChecks;
import prefs.PrefsStore;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainPresenter presenter;

    public MainClickListener(MainPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        MainPresenter presenter = this.presenter;
        // Each branch calls dismissPopup even when the activity or character is null, so the popup
        // closes whether or not the action ran.
        switch (kind) {
            case 0:
                {
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        Character character = presenter.character;
                        if (character != null) {
                            // From API 29 the bitmap goes to MediaStore with no storage
                            // permission. Older versions need write access, or else a permission
                            // request with code 102.
                            if (Build.VERSION.SDK_INT >= 29) {
                                // Map array 1 is set into slot 0 and the character is saved to
                                // preferences before map 1 becomes the saved bitmap.
                                character.setMap(character.getMapArray(1), 0);
                                PrefsStore.getInstance().saveCharacter(presenter.character);
                                Bitmap bitmap = presenter.character.getMap(1);
                                String path = app.util.FileSaver.saveToMediaStore(activity, bitmap);
                                // A null path means the save failed. Otherwise the path is shown
                                // in a long toast, since duration 1 is Toast.LENGTH_LONG.
                                if (path != null) {
                                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.skin_saved_to, path), 1)
                                            .show();
                                } else {
                                    ToastHelper.showToast(presenter.activity, R.string.err_save, 1);
                                }
                            } else if (PermissionChecks.canWriteStorage(activity)) {
                                presenter.exportSkin();
                            } else {
                                presenter.permissionRequestCode = 102;
                                presenter.activity.openUrl("android.permission.WRITE_EXTERNAL_STORAGE");
                            }
                        }
                    }
                    presenter.dismissPopup();
                    return;
                }
            case 1:
                {
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        Character character = presenter.character;
                        if (character != null) {
                            app.util.ActivityHelper.shareBitmap(activity, character.getMap(1));
                        }
                    }
                    presenter.dismissPopup();
                    return;
                }
            case 2:
                if (presenter.activity != null) {
                    Character character = presenter.character;
                    if (character != null) {
                        // The map change is applied to the object Character.copy returns, and that
                        // object is what gets written to the gallery.
                        Character copy = Character.copy(character);
                        copy.setMap(copy.getMapArray(1), 0);
                        MainActivity activity = presenter.activity;
                        String path = app.util.FileSaver.saveToSkinGallery(activity, copy, null);
                        if (path != null) {
                            GalleryAdapter adapter = presenter.skinListAdapter;
                            ArrayList items = adapter.items;
                            // The new path is appended and the adapter is told about the last
                            // index; e.g. 5 items before the add gives notifyItemInserted(5).
                            items.add(path);
                            adapter.notifyItemInserted(items.size() - 1);
                            ToastHelper.showToast(presenter.activity, R.string.skin_saved_to_gallery, 1);
                        } else {
                            ToastHelper.showToast(presenter.activity, R.string.err_save, 1);
                        }
                    }
                }
                presenter.dismissPopup();
                return;
            case 3:
                {
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        if (PermissionChecks.canReadImages(activity)) {
                            presenter.pickMode = 2;
                            presenter.activity.pickImage();
                        } else {
                            presenter.permissionRequestCode = 104;
                            // API 33 replaced READ_EXTERNAL_STORAGE with READ_MEDIA_IMAGES for
                            // image access, so the requested name follows the running version;
                            // request code 104 is stored first.
                            String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
                            presenter.activity.openUrl(permission);
                        }
                    }
                    presenter.dismissPopup();
                    return;
                }
            default:
                {
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        // The default branch covers kind 4 and above. It shows view 4 with false
                        // as the second argument.
                        presenter.showView(4, false);
                    }
                    presenter.dismissPopup();
                    return;
                }
        }
    }
}
