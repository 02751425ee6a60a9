/*
 * Holds one immutable radius with value semantics: circles are equal exactly when Float.compare
 * finds their radii equal, and the hash uses the same bit pattern.
 */
package app.indicator;

import base.Closeables;

/**
 * Circular shape for indicator items.
 */
public final class CircleShape extends Closeables {
    public final float radius;

    public CircleShape(float radius) {
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CircleShape)) {
            return false;
        }
        CircleShape other = (CircleShape) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as unlike -0.0, which agrees with
        // floatToIntBits in hashCode.
        return Float.compare(this.radius, other.radius) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.radius);
    }

    @Override
    public final String toString() {
        return "Circle(radius=" + this.radius + ")";
    }
}
