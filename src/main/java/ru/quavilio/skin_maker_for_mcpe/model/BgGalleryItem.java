/*
 * Immutable serializable value that pairs a background image filename with a flag marking it as a
 * default item. Two items are equal when both the filename and the flag match. The hash code and
 * toString follow the same record-like pattern, using both fields.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import java.io.Serializable;
import java.util.Arrays;

public final class BgGalleryItem implements Serializable {

    /**
     * Fixed serialVersionUID, so serialized items stay compatible as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1004L;

    private final String filename;
    private final boolean isDefault;

    public BgGalleryItem(String filename, boolean isDefault) {
        this.filename = filename;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {

        // The identity shortcut returns true without comparing fields.
        if(this == o) {
            return true;
        }

        if (o instanceof BgGalleryItem that) {
            // Calls equals on this item's filename, so this side needs a non-null filename.
            return isDefault == that.isDefault && this.filename.equals(that.filename);
        }

        return false;

    }

    public String filename() {
        return filename;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal items always hash the same. Arrays.hashCode
        // accepts a null filename.
        int result = Arrays.hashCode(new Object[]{
                this.filename,
                this.isDefault
        });
        // Mixes in the class's hash, so the value differs from a bare Arrays.hashCode of the two
        // fields.
        result = 31 * result + BgGalleryItem.class.hashCode();
        return result;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public final String toString() {
        String recordClassName = "BgGalleryItem";
        String names = "filename;isDefault";
        Object[] components = new Object[]{
                this.filename,
                this.isDefault,
        };
        String[] fieldNames;
        if (names.length() == 0) {
            fieldNames = new String[0];
        } else {
            // Splitting the constant names on ";" gives two labels that line up by index with
            // components, so the result reads like BgGalleryItem[filename=bg.png, isDefault=true].
            fieldNames = names.split(";");
        }
        StringBuilder result = new StringBuilder(recordClassName);
        result.append('[');
        for (int i = 0; i < fieldNames.length; i++) {
            result.append(fieldNames[i]);
            result.append('=');
            result.append(components[i]);
            if (i != fieldNames.length - 1) {
                result.append(", ");
            }
        }
        result.append(']');
        return result.toString();
    }

}
