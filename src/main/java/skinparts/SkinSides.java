package skinparts;

import android.graphics.Bitmap;

import app.dialog.ui.AppHelpers;

/**
 * The faces of a 64x64 skin's base layer (and the left faces of its clothes layer) that the skin
 * editor shows, cut out and enlarged 6x with nearest-neighbour scaling. Part codes are 0 head, 1
 * body, 2 left arm, 3 right arm, 4 left leg, 5 right leg (any other value is the body); the corners
 * are those of SkinEditor.updateTexOffsets. Bottom faces are flipped, like the clothes bottoms. A
 * face that cannot be cut comes back blank at its size.
 */
public final class SkinSides {

    private SkinSides() {
    }

    public static Bitmap getLeftSide(int part, Bitmap skin) {
        switch (part) {
            case 0: return crop(skin, 16, 8, 8, 8);
            case 2: return crop(skin, 48, 20, 4, 12);
            case 3: return crop(skin, 40, 52, 4, 12);
            case 4: return crop(skin, 8, 20, 4, 12);
            case 5: return crop(skin, 24, 52, 4, 12);
            // Code 1 and every unknown code fall through to the body.
            default: return crop(skin, 28, 20, 4, 12);
        }
    }

    /** The left face of the clothes layer. */
    public static Bitmap getLeftOverlaySide(int part, Bitmap skin) {
        // These are the clothes-layer faces at the base faces' sizes: the head at the same rows,
        // and the limbs and body 16 rows lower or in the bottom quarter.
        switch (part) {
            case 0: return crop(skin, 48, 8, 8, 8);
            case 2: return crop(skin, 48, 36, 4, 12);
            case 3: return crop(skin, 56, 52, 4, 12);
            case 4: return crop(skin, 8, 36, 4, 12);
            case 5: return crop(skin, 8, 52, 4, 12);
            default: return crop(skin, 28, 36, 4, 12);
        }
    }

    public static Bitmap getRightSide(int part, Bitmap skin) {
        switch (part) {
            case 0: return crop(skin, 0, 8, 8, 8);
            case 2: return crop(skin, 40, 20, 4, 12);
            case 3: return crop(skin, 32, 52, 4, 12);
            case 4: return crop(skin, 0, 20, 4, 12);
            case 5: return crop(skin, 16, 52, 4, 12);
            default: return crop(skin, 16, 20, 4, 12);
        }
    }

    public static Bitmap getFrontSide(int part, Bitmap skin) {
        switch (part) {
            case 0: return AppHelpers.cropHeadFront(skin);
            case 2: return AppHelpers.cropRightArmFront(skin);
            case 3: return AppHelpers.cropLeftArmFront(skin);
            case 4: return AppHelpers.cropRightLegFront(skin);
            case 5: return AppHelpers.cropLeftLegFront(skin);
            default: return AppHelpers.cropTorsoFront(skin);
        }
    }

    public static Bitmap getBackSide(int part, Bitmap skin) {
        switch (part) {
            case 0: return crop(skin, 24, 8, 8, 8);
            case 2: return crop(skin, 52, 20, 4, 12);
            case 3: return crop(skin, 44, 52, 4, 12);
            case 4: return crop(skin, 12, 20, 4, 12);
            case 5: return crop(skin, 28, 52, 4, 12);
            // The body's back is 8 wide like its front, unlike its 4-wide sides.
            default: return crop(skin, 32, 20, 8, 12);
        }
    }

    public static Bitmap getTopSide(int part, Bitmap skin) {
        switch (part) {
            case 0: return crop(skin, 8, 0, 8, 8);
            case 2: return crop(skin, 44, 16, 4, 4);
            case 3: return crop(skin, 36, 48, 4, 4);
            case 4: return crop(skin, 4, 16, 4, 4);
            case 5: return crop(skin, 20, 48, 4, 4);
            // The body's top and bottom are 8x4, while the limbs' are 4x4 and the head's 8x8.
            default: return crop(skin, 20, 16, 8, 4);
        }
    }

    public static Bitmap getBottomSide(int part, Bitmap skin) {
        Bitmap face;
        switch (part) {
            case 0: face = crop(skin, 16, 0, 8, 8); break;
            case 2: face = crop(skin, 48, 16, 4, 4); break;
            case 3: face = crop(skin, 40, 48, 4, 4); break;
            case 4: face = crop(skin, 8, 16, 4, 4); break;
            case 5: face = crop(skin, 24, 48, 4, 4); break;
            default: face = crop(skin, 28, 16, 8, 4); break;
        }
        // The flip happens after cropping and scaling, so a blank fallback is flipped too.
        return AppHelpers.flipVertically(face);
    }

    /**
     * x, y, width and height are in skin pixels. A 4x12 arm face becomes 24x72, and false keeps
     * the scaling nearest-neighbour so pixels stay sharp.
     */
    private static Bitmap crop(Bitmap skin, int x, int y, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(Bitmap.createBitmap(skin, x, y, width, height), width * 6,
                    height * 6, false);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return Bitmap.createBitmap(width * 6, height * 6, Bitmap.Config.ARGB_8888);
        }
    }
}
