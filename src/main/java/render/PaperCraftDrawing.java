package render;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing helpers of the paper-craft sheet. Every position is in grid units (one skin pixel each);
 * {@code unit} is the number of bitmap pixels per grid unit.
 */
public final class PaperCraftDrawing {

    private PaperCraftDrawing() {
    }

    /** Fills one grid unit per cell of the face, cell [row][column] at (x + column, y + row). */
    public static void drawFace(Canvas canvas, int[][] grid, int x, int y, int unit, Paint paint) {
        // Rows may differ in length; each row is drawn to its own width.
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[r].length; c++) {
                paint.setColor(grid[r][c]);
                // Grid to bitmap pixels: x 8, column 2, unit 10 gives left 100 and right 110.
                float left = (x + c) * unit;
                float top = (y + r) * unit;
                canvas.drawRect(left, top, left + unit, top + unit, paint);
            }
        }
    }

    /** Glue tab of {@code depth} units above the edge at edgeY, between x1 and x2. */
    public static void drawTopFlap(int x1, int x2, int edgeY, int depth, Canvas canvas, int unit, Paint paint) {
        // Canvas y grows downward, so a negative dy pushes the tab upward.
        drawFlap(x1 * unit, edgeY * unit, x2 * unit, edgeY * unit, 0, -depth * unit, canvas, paint);
    }

    /** Glue tab of {@code depth} units below the edge at edgeY, between x1 and x2. */
    public static void drawBottomFlap(int x1, int x2, int edgeY, int depth, Canvas canvas, int unit, Paint paint) {
        drawFlap(x1 * unit, edgeY * unit, x2 * unit, edgeY * unit, 0, depth * unit, canvas, paint);
    }

    /** Glue tab of {@code depth} units left of the edge at edgeX, between y1 and y2. */
    public static void drawLeftFlap(int y1, int y2, int edgeX, int depth, Canvas canvas, int unit, Paint paint) {
        drawFlap(edgeX * unit, y1 * unit, edgeX * unit, y2 * unit, -depth * unit, 0, canvas, paint);
    }

    /** Glue tab of {@code depth} units right of the edge at edgeX, between y1 and y2. */
    public static void drawRightFlap(int y1, int y2, int edgeX, int depth, Canvas canvas, int unit, Paint paint) {
        drawFlap(edgeX * unit, y1 * unit, edgeX * unit, y2 * unit, depth * unit, 0, canvas, paint);
    }

    /**
     * Outlines a trapezoid tab on the edge (ax, ay)-(bx, by), pushed out by (dx, dy); its slanted
     * sides run at 45 degrees, so the outer side is one depth shorter at each end.
     */
    private static void drawFlap(float ax, float ay, float bx, float by, float dx, float dy,
                                 Canvas canvas, Paint paint) {
        // Inset along the edge: the depth, in the edge's direction.
        float depth = Math.abs(dx + dy);
        // Only the axis along the edge is inset. For the edge (0,50) to (100,50) with dy -20, the
        // outer side runs from (20,30) to (80,30). Expects x1 < x2 (or y1 < y2); reversed ends
        // widen the tab instead.
        float ix = ax == bx ? 0 : depth;
        float iy = ay == by ? 0 : depth;
        float outAx = ax + dx + ix, outAy = ay + dy + iy;
        float outBx = bx + dx - ix, outBy = by + dy - iy;
        canvas.drawLine(ax, ay, outAx, outAy, paint);
        canvas.drawLine(outAx, outAy, outBx, outBy, paint);
        canvas.drawLine(outBx, outBy, bx, by, paint);
    }

    /** Writes the glue letter centred in grid cell (x, y). */
    public static void drawLabel(int x, int y, String text, Canvas canvas, int unit, Paint paint) {
        // Sets size and alignment on the caller's paint, and they stay set after the call; one
        // unit of text height fits one cell.
        paint.setTextSize(unit);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyph box on the cell's centre line.
        float baseline = (y + 0.5f) * unit - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, (x + 0.5f) * unit, baseline, paint);
    }

    /** A copy of the face with its columns in reverse order (the face seen in a mirror). */
    public static int[][] mirror(int[][] grid) {
        // Builds new row arrays, so the input grid is left unchanged; ragged rows are each
        // mirrored within their own width.
        int[][] mirrored = new int[grid.length][];
        for (int r = 0; r < grid.length; r++) {
            int width = grid[r].length;
            mirrored[r] = new int[width];
            for (int c = 0; c < width; c++) {
                mirrored[r][c] = grid[r][width - 1 - c];
            }
        }
        return mirrored;
    }
}
