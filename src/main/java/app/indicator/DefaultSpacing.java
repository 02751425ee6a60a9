/*
 * Holds one immutable centre-to-centre distance with value semantics based on Float.compare and
 * floatToIntBits.
 */
package app.indicator;

public final class DefaultSpacing implements Spacing {
    public final float spaceBetweenCenters;

    public DefaultSpacing(float spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultSpacing)) {
            return false;
        }
        DefaultSpacing other = (DefaultSpacing) obj;
        // NaN equals NaN here, while 0.0 and -0.0 differ, just as their hash bits do.
        return Float.compare(this.spaceBetweenCenters, other.spaceBetweenCenters) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.spaceBetweenCenters);
    }

    @Override
    public final String toString() {
        return "Default(spaceBetweenCenters=" + this.spaceBetweenCenters + ")";
    }
}
