/*
 * Holds the six views of the paper-craft screen as final fields set once by the public
 * constructor. Unlike the other bindings it neither inflates a layout nor searches for views, so
 * the caller supplies each view, and no argument is checked for null.
 */
package databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/** Views of the paper-craft screen (layout {@code papercraft}), looked up by PaperCraft. */
public final class PapercraftBinding {

    public final AppCompatImageView paperBack;
    public final ImageView paperPrint;
    public final AppCompatImageView paperRecord;
    public final ImageView paperSave;
    public final ImageView paperShare;
    public final ImageView paperMainImage;

    public PapercraftBinding(AppCompatImageView paperBack, ImageView paperPrint,
                             AppCompatImageView paperRecord, ImageView paperSave,
                             ImageView paperShare, ImageView paperMainImage) {
        this.paperBack = paperBack;
        this.paperPrint = paperPrint;
        this.paperRecord = paperRecord;
        this.paperSave = paperSave;
        this.paperShare = paperShare;
        this.paperMainImage = paperMainImage;
    }
}
