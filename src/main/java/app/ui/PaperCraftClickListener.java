/*
 * Routes each click on a paper craft control to one action, chosen by the index fixed at
 * construction: save, share, print, back or screen recording. Save, back and recording reach the
 * presenter through the craft's listener and act only while that presenter holds an activity.
 * Share and print work directly on the craft's bitmap and context, and do nothing while the bitmap
 * is null.
 */
package app.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.print.PrintHelper;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.customview.PaperCraft;

import permissions.PermissionChecks;

import listeners.PaperCraftListener;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.ScreenRecordCallback;

/**
 * Click listener for the PaperCraft buttons; the action index selects what a click does.
 */
public final class PaperCraftClickListener implements View.OnClickListener {

    /**
     * Action 0 saves, 1 shares a cached PNG, 2 prints through PrintHelper and 3 goes back; every
     * other value toggles screen recording.
     */
    public final int action;
    public final PaperCraft craft;

    public PaperCraftClickListener(PaperCraft craft, int action) {
        this.action = action;
        this.craft = craft;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: { // save the paper; below API 29 the storage permission is needed first
                PaperCraftListener l = craft.listener;
                if (l != null) {
                    // The listener must be a ScreenRecordCallback, or the cast throws
                    // ClassCastException. With no listener the click does nothing.
                    MainPresenter presenter = ((ScreenRecordCallback) l).presenter;
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            // From API 29 the image is written without asking for storage
                            // permission. The bitmap comes from the activity's paper screen, the
                            // same view as this listener's craft.
                            PaperCraft paperCraft = craft;
                            // With no bitmap yet, nothing is saved and no message appears.
                            if (paperCraft.bitmap != null) {
                                String path = app.util.FileSaver.saveToMediaStore(paperCraft.getContext(), paperCraft.bitmap);
                                // A null path shows the err_save toast. A non-null path is
                                // inserted into the paper_saved_to message.
                                if (path != null) {
                                    Toast.makeText(
                                            paperCraft.getContext().getApplicationContext(),
                                            paperCraft.getContext().getString(R.string.paper_saved_to, path),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(
                                            paperCraft.getContext().getApplicationContext(),
                                            R.string.err_save,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (PermissionChecks.canWriteStorage(activity)) {
                            // Reached below API 29 only when PermissionChecks allows writing to
                            // storage.
                            presenter.activity.savePaperCraft();
                        } else {
                            // Request code 101 is recorded on the presenter before openUrl is
                            // called with the storage permission name.
                            presenter.permissionRequestCode = 101;
                            presenter.activity.openUrl(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }
                break;
            }
            case 1: // share the bitmap as a PNG from the cache folder
                if (craft.bitmap != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI
                    // built below.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File imagesFolder = new File(craft.getContext().getCacheDir(), "images");
                    FileOutputStream outputStream = null;
                    // The file name is fixed, so each share overwrites the previous image.
                    File imageFile = new File(imagesFolder, "shared_image.png");
                    try {
                        // If the folder is missing and cannot be created, the share stops without
                        // any message.
                        if (!imagesFolder.exists() && !imagesFolder.mkdirs()) {
                            return;
                        }
                        outputStream = new FileOutputStream(imageFile);
                        // PNG is lossless, so compress ignores the quality value 100.
                        craft.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        // The authority must match a FileProvider declared for this app whose
                        // paths cover cache/images, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(
                                craft.getContext(),
                                "ru.quavilio.skin_maker_for_mcpe.fileprovider",
                                imageFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } catch (IOException e) {
                        // Without the written image there is nothing to share.
                        e.printStackTrace();
                        return;
                    } finally {
                        // The finally block flushes and closes the stream on every path, including
                        // the early return from the catch. It runs before the chooser starts, so
                        // the file is complete when another app reads it.
                        if (outputStream != null) {
                            try {
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A missing share target is only logged; the user sees no message.
                    try {
                        craft.getContext().startActivity(
                                Intent.createChooser(
                                        shareIntent,
                                        craft.getContext().getString(R.string.share_via)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2: {
                if (craft.bitmap != null) {
                    PrintHelper printHelper = new PrintHelper(craft.getContext());
                    // SCALE_MODE_FIT scales the whole bitmap to fit the page without cropping.
                    printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    try {
                        // The print job is named papercraft. If no activity can handle it, the
                        // same err_save toast as a failed save is shown.
                        printHelper.printBitmap("papercraft", craft.bitmap);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(
                                craft.getContext().getApplicationContext(),
                                R.string.err_save,
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 3: {
                PaperCraftListener l = craft.listener;
                if (l != null) {
                    MainPresenter presenter = ((ScreenRecordCallback) l).presenter;
                    if (presenter.activity != null) {
                        // Back is handled only while the presenter holds an activity.
                        presenter.handleBack();
                    }
                }
                break;
            }
            // Every action other than 0 to 3, including negative values, toggles screen recording.
            default: {
                PaperCraftListener l = craft.listener;
                if (l != null) {
                    MainPresenter presenter = ((ScreenRecordCallback) l).presenter;
                    if (presenter.activity != null) {
                        presenter.toggleScreenRecord();
                    }
                }
                break;
            }
        }
    }
}
