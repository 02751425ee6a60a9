/*
 * Forwards each Bitmap delivered to this androidx lifecycle Observer straight into the editor's
 * main image view, so the view always shows the latest emitted bitmap.
 */
package app.imageeditor;

import android.graphics.Bitmap;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

public final class BitmapObserver implements TextStickerListener, androidx.lifecycle.Observer<Bitmap> {
    public final ImageEditor editor;

    public BitmapObserver(ImageEditor imageEditor) {
        this.editor = imageEditor;
    }

    @Override
    public final void onChanged(Bitmap value) {
        this.editor.binding.mainImage.setImageBitmap(value);
    }
}
