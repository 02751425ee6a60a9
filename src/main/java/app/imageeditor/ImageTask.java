/*
 * A worker thread that loads (action 0) or saves (any other action) the editor's current image off
 * the UI thread. Every visible change goes back through ImageEditor.runOnUiThread.
 * LoadResultRunnable marks the start and success of a load, SaveResultRunnable marks each save
 * stage, and ActionRunnable carries the error messages. A load looks up the gallery file, decodes
 * it at a reduced size and hands it to the view model. A save chooses the target file, writes the
 * view model's current bitmap as PNG, and reports the outcome with codes 1 (out of memory), 2
 * (success) or 3 (failure).
 */
package app.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.ui.AppHelpers;
import app.listeners.ActionRunnable;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import app.util.BitmapUtils;

public final class ImageTask extends Thread {
    public final int action;
    public final ImageEditor editor;

    public ImageTask(ImageEditor imageEditor, int action) {
        this.action = action;
        this.editor = imageEditor;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        int i = this.action;
        ImageEditor imageEditor = this.editor;
        switch (i) {
            case 0:
                // Puts the editor into its opening state (message shown, settings disabled) before
                // the slow file lookup and decode begin.
                ImageEditor.runOnUiThread(imageEditor, new LoadResultRunnable(this, 0));
                File galleryFile = AppHelpers.getGalleryFile(imageEditor.getContext(), imageEditor.currentImage);
                if (galleryFile != null && galleryFile.exists()) {
                    // Half the screen size is passed as the decode target. A 1080×1920 screen, for
                    // example, gives 540 and 960.
                    Bitmap decoded = BitmapUtils.decodeBitmap(imageEditor.getContext(), Uri.fromFile(galleryFile), BitmapUtils.getScreenWidth() / 2, BitmapUtils.getScreenHeight() / 2);
                    // A load interrupted for a newer one leaves the editor to that one.
                    if (isInterrupted()) break;
                    if (decoded != null) {
                        // A result of 2 shows the out-of-memory message and 0 reports success. Any
                        // other value posts nothing further from this branch.
                        int loadResult = imageEditor.viewModel.storeBitmap(decoded);
                        if (loadResult == 2) {
                            ImageEditor.runOnUiThread(imageEditor, new ActionRunnable(R.string.image_editor_err_oom, 2, this));
                            break;
                        } else if (loadResult == 0) {
                            ImageEditor.runOnUiThread(imageEditor, new LoadResultRunnable(this, 1));
                            break;
                        }
                    } else {
                        ImageEditor.runOnUiThread(imageEditor, new ActionRunnable(R.string.image_editor_err_open_image, 2, this));
                        break;
                    }
                } else {
                    ImageEditor.runOnUiThread(imageEditor, new ActionRunnable(R.string.image_editor_err_open_image, 2, this));
                    break;
                }
                break;
            default:
                // Posts the saving state first. That shows the message, disables settings and adds
                // the window flag, and the final result post later undoes all three.
                ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 0));
                File file = null;
                // An image that has no name yet gets a new file under the app's files directory,
                // in the "Image editor gallery" folder.
                if (imageEditor.currentImage == null) {
                    Context context = imageEditor.getContext();
                    if (context != null) {
                        File file2 = new File(context.getFilesDir(), "Image editor gallery");
                        if (!file2.exists()) {
                            // If the folder cannot be created, the file stays null, and the save
                            // ends with failure code 3.
                            if (!file2.mkdirs()) {
                                file2 = null;
                            }
                        }
                        if (file2 != null) {
                            // The name is the current time as day_month_year_hour_minute_second
                            // with no extension, so the file name depends on the second in which
                            // the save starts.
                            file = new File(file2, new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                        }
                    }
                } else {
                    file = AppHelpers.getGalleryFile(imageEditor.getContext(), imageEditor.currentImage);
                }
                if (file != null) {
                    if (imageEditor.currentImage == null) {
                        // The name is recorded before the write and is not reset if the write
                        // fails. A later save then reuses this same file.
                        imageEditor.currentImage = file.getName();
                    }
                    // Reads the view model's current bitmap from this worker thread. A null value
                    // ends the save with failure code 3.
                    Bitmap bitmap = imageEditor.viewModel.liveBitmap.getValue();
                    if (bitmap != null) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } catch (IOException unused) {
                            // Failing to open, write or close the stream ends the save with the
                            // generic failure code.
                            ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 3));
                            break;
                        } catch (OutOfMemoryError unused2) {
                            // On out-of-memory, the dedicated toast (code 1) is posted first, then
                            // the generic failure cleanup (code 3), which hides the panel and
                            // releases the window flag.
                            ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 1));
                            ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 3));
                            break;
                        }
                        // Posted only after the stream has closed without an exception.
                        ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 2));
                        break;
                    } else {
                        ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 3));
                        break;
                    }
                } else {
                    ImageEditor.runOnUiThread(imageEditor, new SaveResultRunnable(this, 3));
                    break;
                }
        }
    }
}
