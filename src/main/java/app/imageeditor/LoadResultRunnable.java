/*
 * Runs on the UI thread for ImageTask loads. Action 0 enters the loading state by showing the
 * opening message and disabling the editor settings. Any other value leaves that state by enabling
 * the settings again and hiding the info panel.
 */
package app.imageeditor;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

public final class LoadResultRunnable implements Runnable {
    public final int action;
    public final ImageTask task;

    public LoadResultRunnable(ImageTask imageTask, int action) {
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
                imageEditor.binding.infoPanel.showMessage(R.string.image_editor_opening_image);
                imageEditor.setSettingsEnabled(false);
                break;
            default:
                // Dereferences the task, so a null task fails here with NullPointerException.
                imageTask.getClass();
                ImageEditor imageEditor2 = imageTask.editor;
                imageEditor2.setSettingsEnabled(true);
                InfoPanel.hidePanel(imageEditor2.binding.infoPanel);
                break;
        }
    }
}
