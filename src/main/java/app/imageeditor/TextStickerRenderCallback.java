/*
 * UI-thread steps for StickerRenderThread's text-sticker path. They use the same modes as the
 * image-sticker callback, except that a successful store ends in confirmExit instead of
 * clearStickers.
 */
package app.imageeditor;

import android.widget.Toast;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

public final class TextStickerRenderCallback implements Runnable {
	public final int mode;
	public final StickerRenderThread owner;

	public TextStickerRenderCallback(StickerRenderThread owner, int id) {
		mode = id;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				owner.editor.binding.infoPanel.showMessage(R.string.image_editor_saving_image);
				ImageEditor.addWindowFlag(owner.editor);
				break;
			case 1:
				InfoPanel.hidePanel(owner.editor.binding.infoPanel);
				ImageEditor.releaseWindowFlag(owner.editor);
				break;
			case 2:
				// Mode 2 follows an out-of-memory error while drawing and mode 3 a failed store;
				// only mode 3 uses the application context.
				Toast.makeText(owner.editor.getContext(), R.string.image_editor_err_oom, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(owner.editor.getContext().getApplicationContext(), R.string.image_editor_err_oom, Toast.LENGTH_LONG).show();
				break;
			default:
				StickerRenderThread t = owner;
				ImageEditor ie = t.editor;
				// Set before confirmExit, which receives the thread's onFinish.
				ie.hasChanges = true;
				ie.confirmExit(t.onFinish);
				break;
		}
	}
}
