/*
 * An immutable pair of gallery scroll values, used by the state snapshot classes, with equality
 * and hashing based on both fields.
 */
package app.state;

import text.MessageFormatter;

public final class GalleryState implements CrashConfig {
    public final int scrollOffset;
    public final int visibleItemIndex;

    /**
     * The arguments are in the order index then offset, which is the opposite of the order the
     * fields are declared in.
     */
    public GalleryState(int visibleItemIndex, int scrollOffset) {
        this.visibleItemIndex = visibleItemIndex;
        this.scrollOffset = scrollOffset;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryState)) {
            return false;
        }
        GalleryState galleryState = (GalleryState) obj;
        return this.visibleItemIndex == galleryState.visibleItemIndex && this.scrollOffset == galleryState.scrollOffset;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: index 3 with offset 10 hashes to 103. Different pairs can give the same hash,
        // such as (0,31) and (1,0).
        return (this.visibleItemIndex * 31) + this.scrollOffset;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("GalleryState(visibleItemIndex=");
        sb.append(this.visibleItemIndex);
        sb.append(", scrollOffset=");
        return MessageFormatter.appendAndBuild(sb, this.scrollOffset, ')');
    }
}
