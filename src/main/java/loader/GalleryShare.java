package loader;

import java.lang.ref.WeakReference;

import app.dialogs.ContainerHolder;
import components.AppComponents;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;

/**
 * State of one image-editor gallery share (run by {@code LoaderTask}): the activity (held weakly),
 * the item to share and where the result goes ({@code callback}, whose target is the
 * MainUiDelegate). A newer share clears both references of the older one.
 */
public final class GalleryShare {
    /**
     * May return null once the activity is gone; LoaderTask then posts nothing.
     */
    public WeakReference activityRef;
    public AppComponents components;
    public ImageEditorGalleryItem item;
    /**
     * Volatile so a clear made on one thread is seen by the thread that reads it next.
     */
    public volatile ContainerHolder callback;
}
