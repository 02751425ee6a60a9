/*
 * Holds a capacity with min and max bounds, which default to 0 and Integer.MAX_VALUE. It is built
 * either directly from a capacity or from a bitmask that says which of the three fields were
 * present. Equality and the hash cover all three fields.
 */
package app.model;

import I4.a0_2;

import text.MessageFormatter;

@E4.e_2
public final class PreCreationModel {
    public static final PreCreationModelCompanion Companion = new PreCreationModelCompanion();
    public final int capacity;
    public final int max;
    public final int min;

    public PreCreationModel(int capacity) {
        this.capacity = capacity;
        this.min = 0;
        this.max = Integer.MAX_VALUE;
    }

    /**
     * In seenMask, bit 1 marks capacity, bit 2 marks min and bit 4 marks max. Capacity is
     * required, so a mask without bit 1 is reported through a0_2.g and then throws. For example,
     * seenMask 3 keeps the given min but sets max to Integer.MAX_VALUE.
     */
    public PreCreationModel(int seenMask, int capacity, int min, int max) {
        if (1 != (seenMask & 1)) {
            a0_2.g(seenMask, 1, CrashConfig.descriptor);
            throw null;
        }
        this.capacity = capacity;
        if ((seenMask & 2) == 0) {
            this.min = 0;
        } else {
            this.min = min;
        }
        if ((seenMask & 4) == 0) {
            this.max = Integer.MAX_VALUE;
        } else {
            this.max = max;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreCreationModel)) {
            return false;
        }
        PreCreationModel preCreationModel = (PreCreationModel) obj;
        if (this.capacity != preCreationModel.capacity) {
            return false;
        }
        if (this.min != preCreationModel.min) {
            return false;
        }
        return this.max == preCreationModel.max;
    }

    @Override
    public final int hashCode() {
        // For capacity 1, min 0 and max 2 the hash is (1*31+0)*31+2 = 963.
        return (((this.capacity * 31) + this.min) * 31) + this.max;
    }

    @Override
    public final String toString() {
        return MessageFormatter.appendAndBuild(new StringBuilder("PreCreationModel(capacity=").append(this.capacity).append(", min=").append(this.min)
                .append(", max="), this.max, ')');
    }
}
