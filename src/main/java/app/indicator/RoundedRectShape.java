/*
 * Holds an immutable width, height and corner radius with value semantics over all three floats.
 * copy builds a new instance instead of changing one. equals compares with Float.compare and
 * hashCode combines the matching floatToIntBits values, so the two agree.
 */
package app.indicator;

import base.Closeables;

/**
 * Rounded rectangle shape.
 */
public final class RoundedRectShape extends Closeables {
    public final float itemWidth;
    public final float itemHeight;
    public final float cornerRadius;

    public RoundedRectShape(float itemWidth, float itemHeight, float cornerRadius) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.cornerRadius = cornerRadius;
    }

    // Copies the shape with a new width; with bit 2 of the mask set the old height is kept.
    public static RoundedRectShape copy(RoundedRectShape shape, float itemWidth, float itemHeight, int defaultsMask) {
        // Example: copying a 10×20 shape with itemWidth 30, itemHeight 5 and mask 2 gives 30×20;
        // with mask 0 it gives 30×5.
        float height = (defaultsMask & 2) != 0 ? shape.itemHeight : itemHeight;
        // The corner radius is always taken from the source shape; copy has no parameter for it.
        float cornerRadius = shape.cornerRadius;
        return new RoundedRectShape(itemWidth, height, cornerRadius);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundedRectShape)) {
            return false;
        }
        RoundedRectShape other = (RoundedRectShape) obj;
        if (Float.compare(this.itemWidth, other.itemWidth) != 0) {
            return false;
        }
        if (Float.compare(this.itemHeight, other.itemHeight) != 0) {
            return false;
        }
        return Float.compare(this.cornerRadius, other.cornerRadius) == 0;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in the order width, height, corner radius, matching the
        // fields that equals checks.
        int floatToIntBits = Float.floatToIntBits(this.itemWidth) * 31;
        int floatToIntBits2 = (Float.floatToIntBits(this.itemHeight) + floatToIntBits) * 31;
        return Float.floatToIntBits(this.cornerRadius) + floatToIntBits2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RoundedRect(itemWidth=");
        sb.append(this.itemWidth);
        sb.append(", itemHeight=");
        sb.append(this.itemHeight);
        sb.append(", cornerRadius=");
        sb.append(this.cornerRadius);
        sb.append(")");
        return sb.toString();
    }
}
