/*
 * Both modes run the same sequence on this worker thread. It posts callback mode 0 to the UI
 * thread, copies the view model's live bitmap, draws the chosen bank's stickers onto the copy
 * through the matrix built from the image view's matrix, stores the copy with storeBitmap, and
 * posts mode 1 at the end. The store result picks the next callback: 0 posts mode 4, 2 posts mode
 * 3, and 1 posts nothing. An out-of-memory error while copying or drawing posts mode 2.
 */
package app.imageeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.Iterator;
import java.util.Map;

import stickers.StickerItem;
import app.ui.wrapper.TaggedHolder;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

/**
 * Draws the stickers onto a copy of the edited bitmap off the UI thread.
 * Mode 0 draws the image stickers, any other mode the text stickers.
 */
public final class StickerRenderThread extends Thread {
	public final int mode;
	public final ImageEditor editor;
	/**
	 * Passed to the editor only by the mode-4 callback, after a successful store.
	 */
	public final Runnable onFinish;

	public StickerRenderThread(ImageEditor owner, Runnable finish, int kind) {
		mode = kind;
		editor = owner;
		onFinish = finish;
	}

	/**
	 * Maps storeBitmap results for the image path; result 1, meaning the bitmap is already stored,
	 * posts nothing, so the editor is not marked changed.
	 */
	public void handleBitmapResult(Bitmap bm) {
		int result = editor.viewModel.storeBitmap(bm);
		if (result == 2) ImageEditor.runOnUiThread(editor, new ImageStickerRenderCallback(this, 3));
		else if (result == 0) ImageEditor.runOnUiThread(editor, new ImageStickerRenderCallback(this, 4));
	}

	@Override
	public final void run() {
		switch (mode) {
			default:
				TextStickerRenderCallback t = new TextStickerRenderCallback(this, 0);
				ImageEditor editor = this.editor;
				// Posted before the bitmap is read; its mode-1 partner is posted on the normal,
				// null-bitmap and out-of-memory paths alike.
				ImageEditor.runOnUiThread(editor, t);
				Bitmap bitmap = editor.viewModel.liveBitmap.getValue();
				if (bitmap != null) {
					try {
						Matrix m = editor.binding.mainImage.getImageViewMatrix();
						// Canvas needs a mutable bitmap, and drawing on a copy leaves the live
						// value untouched until storeBitmap replaces it.
						Bitmap bm = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true);
						Canvas c = new Canvas(bm);
						float[] v = new float[9];
						m.getValues(v);
						TaggedHolder inverted = new TaggedHolder(v).invertMatrix();
						Matrix mr = new Matrix();
						float[] fr = new float[9];
						// Only scale entries 0 and 4 and translation entries 2 and 5 are used,
						// with translation cut to int; if invertMatrix yields scale 0.5 and
						// translation -50, a sticker at view x 300 lands at bitmap x 100.
						System.arraycopy((float[]) inverted.value, 0, fr, 0, 9);
						mr.setValues(fr);
						float[] matrix = new float[9];
						mr.getValues(matrix);
						int translationX = (int) matrix[2];
						int translationY = (int) matrix[5];
						float scaleX = matrix[0], scaleY = matrix[4];
						// Stickers are drawn in the bank's iteration order, so later ones cover
						// earlier ones.
						Iterator<Map.Entry<Integer, StickerItem>> iterator = editor.binding.textStickerView.getBank()
								.entrySet().iterator();
						while (true) {
							if (!iterator.hasNext()) {
								if (!bm.isRecycled()) {
									int stored = editor.viewModel.storeBitmap(bm);
									if (stored == 2)
										ImageEditor.runOnUiThread(editor, new TextStickerRenderCallback(this, 3));
									else if (stored == 0) {
										ImageEditor.runOnUiThread(editor, new TextStickerRenderCallback(this, 4));
									}
								}
								break;
							}
							StickerItem sticker = iterator.next().getValue();
							// Null entries are skipped without ending the loop.
							if (sticker == null) continue;

							// a sticker without a drawable stops the drawing and nothing is stored
							BitmapDrawable d = sticker.getDrawable(editor.getContext());
							if (d == null) break;
							else {
								// save and restore keep each sticker's rotation from carrying into
								// the next one.
								c.save();
								c.translate(translationX, translationY);
								c.scale(scaleX, scaleY);
								Rect db = sticker.bounds;
								// Rotation is in degrees around the center of the sticker's
								// bounds, applied before the translate and scale map it onto the
								// bitmap.
								c.rotate(sticker.rotation, db.centerX(), db.centerY());
								d.draw(c);
								c.restore();
							}
						}
					} catch (OutOfMemoryError e) {
						// The partly drawn copy is dropped and nothing is stored.
						ImageEditor.runOnUiThread(editor, new TextStickerRenderCallback(this, 2));
					}
				}
				t = new TextStickerRenderCallback(this, 1);
				ImageEditor.runOnUiThread(editor, t);
				break;
			// Same steps as the text path, but for the image-sticker bank and with
			// ImageStickerRenderCallback.
			case 0:
				ImageStickerRenderCallback tr = new ImageStickerRenderCallback(this, 0);
				editor = this.editor;
				ImageEditor.runOnUiThread(editor, tr);
				bitmap = editor.viewModel.liveBitmap.getValue();
				if (bitmap != null) {
					try {
						Matrix m = editor.binding.mainImage.getImageViewMatrix();
						Bitmap bm = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true);
						Canvas c = new Canvas(bm);
						float[] v = new float[9];
						m.getValues(v);
						TaggedHolder inverted = new TaggedHolder(v).invertMatrix();
						Matrix mr = new Matrix();
						float[] fr = new float[9];
						System.arraycopy((float[]) inverted.value, 0, fr, 0, 9);
						mr.setValues(fr);
						float[] matrix = new float[9];
						mr.getValues(matrix);
						int translationX = (int) matrix[2];
						int translationY = (int) matrix[5];
						float scaleX = matrix[0], scaleY = matrix[4];
						Iterator<Map.Entry<Integer, StickerItem>> iterator = editor.binding.imageStickerView.getBank()
								.entrySet().iterator();
						while (true) {
							if (!iterator.hasNext()) {
								if (!bm.isRecycled()) handleBitmapResult(bm);
								break;
							}
							StickerItem sticker = iterator.next().getValue();
							if (sticker == null) continue;

							// a sticker without a drawable stops the drawing and nothing is stored
							BitmapDrawable d = sticker.getDrawable(editor.getContext());
							if (d == null) break;
							else {
								c.save();
								c.translate(translationX, translationY);
								c.scale(scaleX, scaleY);
								Rect db = sticker.bounds;
								c.rotate(sticker.rotation, db.centerX(), db.centerY());
								d.draw(c);
								c.restore();
							}
						}
					} catch (OutOfMemoryError e) {
						ImageEditor.runOnUiThread(editor, new ImageStickerRenderCallback(this, 2));
					}
				}
				tr = new ImageStickerRenderCallback(this, 1);
				ImageEditor.runOnUiThread(editor, tr);
				break;
		}
	}
}
