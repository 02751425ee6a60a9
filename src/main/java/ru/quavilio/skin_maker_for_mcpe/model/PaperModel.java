/*
 * Copies the faces of a skin bitmap into small two-dimensional arrays of colour ints, one array
 * per face of the head, hat, body, one arm and one leg. The constructor sizes every array and
 * rejects a null skin, then calls loadSkin. loadSkin fills each array through copyRegion from a
 * fixed top-left corner in the bitmap. The getters then return those arrays, so callers read the
 * pixels by [row][column].
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import android.graphics.Bitmap;

public class PaperModel {

    /**
     * Each array holds the ARGB colour ints that Bitmap.getPixel returns for one face. It is
     * indexed [row][column], so its row count is the face's height in pixels and its column count
     * is its width.
     */
    private final int[][] rightLegFront;
    private final int[][] rightLegOuter;
    private final int[][] rightLegInner;
    private final int[][] rightLegBack;
    private final int[][] hatTop;
    private final int[][] hatBottom;
    private final int[][] hatRight;
    private final int[][] hatBack;
    private final int[][] headTop;
    private final int[][] headBottom;
    private final int[][] headFront;
    private final int[][] headLeft;
    private final int[][] headRight;
    private final int[][] headBack;
    private final int[][] leftArmTop;
    private final int[][] leftArmBottom;
    private final int[][] leftArmFront;
    private final int[][] leftArmOuter;
    private final int[][] leftArmBack;
    private final int[][] leftArmInner;
    private final int[][] bodyTop;
    private final int[][] bodyBottom;
    private final int[][] bodyFront;
    private final int[][] bodyBack;
    private final int[][] bodyLeft;
    private final int[][] bodyRight;
    private final int[][] rightLegTop;
    private final int[][] rightLegBottom;

    public PaperModel(Bitmap skin) throws Exception {
        rightLegFront = new int[12][4];
        rightLegOuter = new int[12][4];
        rightLegInner = new int[12][4];
        rightLegBack = new int[12][4];
        hatTop = new int[8][8];
        hatBottom = new int[8][8];
        hatRight = new int[8][8];
        hatBack = new int[8][8];
        headTop = new int[8][8];
        headBottom = new int[8][8];
        headFront = new int[8][8];
        headLeft = new int[8][8];
        headRight = new int[8][8];
        headBack = new int[8][8];
        leftArmTop = new int[4][4];
        leftArmBottom = new int[4][4];
        leftArmFront = new int[12][4];
        leftArmOuter = new int[12][4];
        leftArmBack = new int[12][4];
        leftArmInner = new int[12][4];
        bodyTop = new int[4][8];
        bodyBottom = new int[4][8];
        bodyFront = new int[12][8];
        bodyBack = new int[12][4];
        bodyLeft = new int[12][4];
        bodyRight = new int[12][8];
        rightLegTop = new int[4][4];
        rightLegBottom = new int[4][4];

        // The arrays are allocated before this check, but a null skin still ends construction with
        // a plain Exception before any pixel is read.
        if (skin == null)
            throw new Exception("Provided skin is null");

        loadSkin(skin);
    }

    // Copies the block of the skin starting at (startX, startY) into arr[row][column]
    private void copyRegion(Bitmap skin, int[][] arr, int startX, int startY) {
        // The block size comes only from the target array's shape. For example, bodyFront is
        // int[12][8], so it reads x 20..27 and y 20..31. An array with zero rows would fail on
        // arr[0].
        int height = arr.length;
        int width = arr[0].length;
        for (
                int x = startX, x1 = 0;
                x < startX + width;
                x++, x1++
        ) {
            for (
                    int y = startY, y2 = 0;
                    y < startY + height;
                    y++, y2++
            ) {
                // Column index x1 follows x and row index y2 follows y, so the copy keeps the
                // bitmap's orientation. getPixel throws IllegalArgumentException for a coordinate
                // outside the bitmap.
                arr[y2][x1] = skin.getPixel(x, y);
            }
        }
    }

    /**
     * The highest coordinates read are x 63 (hatBack: 56 + 8 - 1) and y 31 (20 + 12 - 1), so the
     * bitmap must be at least 64 by 32. Calling loadSkin again overwrites the same arrays in
     * place, so arrays already handed out by the getters show the new pixels.
     */
    public void loadSkin(Bitmap skin) {
        copyRegion(skin, headTop, 8, 0);
        copyRegion(skin, bodyTop, 20, 16);
        copyRegion(skin, leftArmTop, 44, 16);
        copyRegion(skin, rightLegTop, 4, 16);

        copyRegion(skin, headBottom, 16, 0);
        copyRegion(skin, bodyBottom, 28, 16);
        copyRegion(skin, leftArmBottom, 48, 16);
        copyRegion(skin, rightLegBottom, 8, 16);

        copyRegion(skin, hatTop, 40, 8);
        copyRegion(skin, headFront, 8, 8);
        copyRegion(skin, bodyFront, 20, 20);
        copyRegion(skin, rightLegFront, 4, 20);
        copyRegion(skin, leftArmFront, 44, 20);

        copyRegion(skin, hatBack, 56, 8);
        copyRegion(skin, headBack, 24, 8);
        copyRegion(skin, bodyRight, 32, 20);
        copyRegion(skin, rightLegBack, 12, 20);
        copyRegion(skin, leftArmInner, 52, 20);

        copyRegion(skin, hatBottom, 48, 8);
        copyRegion(skin, headLeft, 16, 8);
        copyRegion(skin, bodyBack, 28, 20);

        copyRegion(skin, hatRight, 32, 8);
        copyRegion(skin, headRight, 0, 8);
        copyRegion(skin, bodyLeft, 16, 20);
        copyRegion(skin, rightLegOuter, 0, 20);
        copyRegion(skin, leftArmOuter, 40, 20);
        copyRegion(skin, rightLegInner, 8, 20);
        copyRegion(skin, leftArmBack, 48, 20);
    }

    /**
     * Every getter returns the model's own array rather than a copy, so a caller that writes into
     * it changes this model.
     */
    public int[][] getHeadTop() {
        return headTop;
    }

    public int[][] getLeftArmTop() {
        return leftArmTop;
    }

    public int[][] getRightLegTop() {
        return rightLegTop;
    }

    public int[][] getHeadBottom() {
        return headBottom;
    }

    public int[][] getLeftArmBottom() {
        return leftArmBottom;
    }

    public int[][] getRightLegBottom() {
        return rightLegBottom;
    }

    public int[][] getHeadFront() {
        return headFront;
    }

    public int[][] getBodyFront() {
        return bodyFront;
    }

    public int[][] getRightLegFront() {
        return rightLegFront;
    }

    public int[][] getLeftArmFront() {
        return leftArmFront;
    }

    public int[][] getHeadBack() {
        return headBack;
    }

    public int[][] getBodyRight() {
        return bodyRight;
    }

    public int[][] getRightLegBack() {
        return rightLegBack;
    }

    public int[][] getLeftArmInner() {
        return leftArmInner;
    }

    public int[][] getHeadLeft() {
        return headLeft;
    }

    public int[][] getHeadRight() {
        return headRight;
    }

    public int[][] getBodyBack() {
        return bodyBack;
    }

    public int[][] getBodyLeft() {
        return bodyLeft;
    }

    public int[][] getBodyTop() {
        return bodyTop;
    }

    public int[][] getBodyBottom() {
        return bodyBottom;
    }

    public int[][] getLeftArmBack() {
        return leftArmBack;
    }

    public int[][] getLeftArmOuter() {
        return leftArmOuter;
    }

    public int[][] getRightLegInner() {
        return rightLegInner;
    }

    public int[][] getRightLegOuter() {
        return rightLegOuter;
    }
}
