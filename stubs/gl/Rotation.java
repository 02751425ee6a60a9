package gl;

/**
 * Stand-in for the 3D preview's rotation value (the GL renderer is not rebuilt): a quaternion
 * (w, x, y, z) plus an int tag; (1, 0, 0, 0, 0) is no rotation.
 */
public final class Rotation {
    public final float w;
    public final float x;
    public final float y;
    public final float z;
    public final int tag;

    public Rotation(float w, float x, float y, float z, int tag) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.tag = tag;
    }

    /** This rotation followed by {@code other} (quaternion product other * this). */
    public Rotation then(Rotation other) {
        return new Rotation(
                other.w * w - other.x * x - other.y * y - other.z * z,
                other.w * x + other.x * w + other.y * z - other.z * y,
                other.w * y - other.x * z + other.y * w + other.z * x,
                other.w * z + other.x * y - other.y * x + other.z * w,
                tag);
    }
}
