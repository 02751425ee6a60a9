package loaders;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import app.runner.TaskRunner;
import app.util.BitmapUtils;
import components.AppComponents;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

/**
 * A pack image load for a pack tile or menu row (run by {@code TaskRunner(4, this)}): the image is
 * the asset {@code <path>/<imageName>} of the pack; {@code viewRef} is the row's image view, held
 * weakly and cleared by the adapter when the row is recycled.
 */
public final class ImageLoadTarget {
    public final int kind;
    public final AppComponents components;
    public WeakReference viewRef;
    public PackGalleryItem item;

    public ImageLoadTarget(int kind, AppComponents components) {
        this.kind = kind;
        this.components = components;
    }

    /** The pack image at thumbnail size, or null when it can't be read. */
    public Bitmap load(Context context) {
        // item must be set before this runs. path is joined with "/", so it takes no trailing
        // slash: path "a/b" and image "x.png" read "a/b/x.png".
        return BitmapUtils.decodeAsset(context.getAssets(), item.path() + "/" + item.imageName(),
                TaskRunner.THUMBNAIL_SIZE, TaskRunner.THUMBNAIL_SIZE);
    }
}
