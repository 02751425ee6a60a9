/*
 * Bundles the indicator's animation kind, three shapes of type b_2 and an items placement into an
 * immutable value, with equality, hashing and a readable form over all five fields. The animation
 * is an int code. toString names 1 SCALE, 2 WORM and 3 SLIDER and prints null for any other value.
 */
package app.indicator;

import app.core2.ListHelper;
import hashing.Hashing;

/**
 * Visual style of the indicator; the animation is SCALE, WORM or SLIDER.
 */
public final class Style {
    public final int animation;
    /**
     * The shapes and the placement must be non-null, because equals and hashCode call methods on
     * each of them.
     */
    public final com.google.android.play.core.appupdate.b_2 activeShape;
    public final com.google.android.play.core.appupdate.b_2 inactiveShape;
    public final com.google.android.play.core.appupdate.b_2 minimumShape;
    public final Spacing itemsPlacement;

    public Style(int animation, com.google.android.play.core.appupdate.b_2 activeShape,
            com.google.android.play.core.appupdate.b_2 inactiveShape,
            com.google.android.play.core.appupdate.b_2 minimumShape, Spacing itemsPlacement) {
        ListHelper.checkNotNull(animation, "animation");
        this.animation = animation;
        this.activeShape = activeShape;
        this.inactiveShape = inactiveShape;
        this.minimumShape = minimumShape;
        this.itemsPlacement = itemsPlacement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Style)) {
            return false;
        }
        Style other = (Style) obj;
        // The int code is compared first, then each object field with its own equals, stopping at
        // the first difference.
        if (this.animation != other.animation || !this.activeShape.equals(other.activeShape) || !this.inactiveShape.equals(other.inactiveShape) || !this.minimumShape.equals(other.minimumShape) || !this.itemsPlacement.equals(other.itemsPlacement)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in the order animation, activeShape, inactiveShape, minimumShape,
        // itemsPlacement, so objects that equals calls equal hash alike.
        return this.itemsPlacement.hashCode() + ((this.minimumShape.hashCode() + ((this.inactiveShape.hashCode() + ((this.activeShape.hashCode() + (Hashing.hash(this.animation) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Style(animation=");
        int animation = this.animation;
        // Example: animation 2 prints WORM, while 0 or 4 prints the word null.
        String str = animation != 1 ? animation != 2 ? animation != 3 ? "null" : "SLIDER" : "WORM" : "SCALE";
        sb.append(str);
        sb.append(", activeShape=");
        sb.append(this.activeShape);
        sb.append(", inactiveShape=");
        sb.append(this.inactiveShape);
        sb.append(", minimumShape=");
        sb.append(this.minimumShape);
        sb.append(", itemsPlacement=");
        sb.append(this.itemsPlacement);
        sb.append(")");
        return sb.toString();
    }
}
