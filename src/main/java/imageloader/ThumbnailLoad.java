package imageloader;

import java.lang.ref.WeakReference;

import components.AppComponents;

/**
 * A gallery thumbnail load: kind 3 = a background ({@code item} is a BgGalleryItem), kind 4 = a
 * saved skin ({@code item} is its file name). The target view {@code viewRef} is held weakly; the
 * adapter clears it when the row is recycled.
 */
public final class ThumbnailLoad {
    public final AppComponents components;
    public final int kind;
    /**
     * Its referent may be null by the time the load ends.
     */
    public WeakReference viewRef;
    /**
     * The type depends on kind: BgGalleryItem for 3, String for 4.
     */
    public Object item;

    public ThumbnailLoad(AppComponents components, int kind) {
        this.components = components;
        this.kind = kind;
    }
}
