package app.dialog.ui;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import app.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.ui.list.GalleryAdapter;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * Deletes a saved skin file from the app's pictures folder under "Skin gallery" and updates the
 * skin list. The list entry, the toast and the dialog close all happen only when the file existed
 * and was deleted. Otherwise nothing changes and the dialog stays open.
 */
public final class SkinDeleteListener implements View.OnClickListener {

    public final DialogController controller;
    public final String fileName;
    public final int position;

    public SkinDeleteListener(DialogController controller, String fileName, int position) {
        this.controller = controller;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int position = this.position;
        DialogController ctrl = controller;
        StringBuilder sb = new StringBuilder();
        sb.append(ctrl.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        String fileSep = File.separator;
        // The path has the form <pictures dir>/Skin gallery/<fileName>.
        sb.append(fileSep).append("Skin gallery").append(fileSep);
        sb.append(fileName);
        File file = new File(sb.toString());
        if (file.exists() && file.delete()) {
            MainPresenter presenter = ctrl.holder.presenter;
            if (presenter.activity != null) {
                GalleryAdapter adapter = presenter.skinListAdapter;
                // A stale position is tolerated. Example: position 5 with 3 items prints the stack
                // trace, removes nothing, and the toast still shows.
                try {
                    ArrayList items = adapter.items;
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                ToastHelper.showToast(presenter.activity, R.string.skin_removed, 1);
            }
            // Closed through Dialog.dismiss, so DialogDismissListener does the cleanup.
            Dialog dialog = ctrl.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
