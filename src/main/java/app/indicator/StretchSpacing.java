package app.indicator;

import format.MessageFormatter;

/**
 * Holds an immutable item spacing and a maximum visible item count with value semantics. Equality
 * compares the float with Float.compare and the int exactly, and the hash is
 * floatToIntBits(itemSpacing) * 31 + maxVisibleItems.
 */
public final class StretchSpacing implements Spacing {
    public final float itemSpacing;
    public final int maxVisibleItems;

    /**
     * The constructor takes the count first and the spacing second, the reverse of the field
     * order.
     */
    public StretchSpacing(int maxVisibleItems, float itemSpacing) {
        this.itemSpacing = itemSpacing;
        this.maxVisibleItems = maxVisibleItems;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StretchSpacing)) {
            return false;
        }
        StretchSpacing other = (StretchSpacing) obj;
        if (Float.compare(this.itemSpacing, other.itemSpacing) != 0) {
            return false;
        }
        return this.maxVisibleItems == other.maxVisibleItems;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.itemSpacing) * 31 + this.maxVisibleItems;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Stretch(itemSpacing=");
        sb.append(this.itemSpacing);
        sb.append(", maxVisibleItems=");
        // The count and the closing parenthesis are passed to MessageFormatter.appendAndBuild,
        // which returns the finished text.
        return MessageFormatter.appendAndBuild(sb, this.maxVisibleItems, ')');
    }
}
