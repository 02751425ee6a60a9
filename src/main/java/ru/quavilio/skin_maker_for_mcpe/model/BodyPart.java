/*
 * Immutable value that pairs a body part's name and file path with an integer type. equals and
 * hashCode compare and hash all three fields, and toString prints them in record style. It does
 * not implement Serializable.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import java.util.Arrays;

public final class BodyPart {

    private final String filepath;
    private final String name;
    private final int type;

    /**
     * The parameter order (name, filepath, type) differs from the order the fields are declared
     * in, so callers must pass name first.
     */
    public BodyPart(String name, String filepath, int type) {
        this.name = name;
        this.filepath = filepath;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {

        // The exact class check rejects null and any other type.
        if (obj == null || obj.getClass() != BodyPart.class) {
            return false;
        }

        Object[] objHash = {this.name, this.filepath, this.type};
        BodyPart bodyPart = (BodyPart) obj;
        // Arrays.equals compares element by element with null-safe equality, so null names or
        // paths compare equal to each other, and type is compared through its boxed Integer.
        return Arrays.equals(objHash, new Object[]{bodyPart.name, bodyPart.filepath, bodyPart.type});

    }

    public String filepath() {
        return filepath;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields in the same order as equals, so equal parts always get
        // equal hash codes.
        int result = Arrays.hashCode(new Object[]{
                this.name,
                this.filepath,
                this.type
        });
        // Mixes in the class hash as 31 * result plus BodyPart.class.hashCode().
        result = 31 * result + BodyPart.class.hashCode();
        return result;
    }

    public String name() {
        return name;
    }

    @Override
    public final String toString() {
        String recordClassName = "BodyPart";
        String names = "name;filepath;type";
        Object[] components = new Object[]{
                this.name,
                this.filepath,
                this.type,
        };
        String[] fieldNames;
        if (names.length() == 0) {
            fieldNames = new String[0];
        } else {
            // Splitting the constant gives three labels that line up by index with components, so
            // the output reads like BodyPart[name=head, filepath=parts/head.png, type=0].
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

    public int type() {
        return type;
    }

}
