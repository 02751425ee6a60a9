package editor;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor;

/**
 * Painting tools of the skin editor's workplace, which shows the current face 6x enlarged: kind 0
 * brush and kind 1 eraser are touch handlers that paint the texels under the finger with the
 * selected colour or transparency; kind 3 fill is a click handler that paints the whole face with
 * the selected colour. Each changed texel is written into the skin at the face's texture offset
 * and as a 6x6 block into the shown face. A stroke or fill that changed something records one
 * history entry.
 */
public final class PaintTool implements View.OnTouchListener, View.OnClickListener {

    /** Screen pixels per texel on the workplace. */
    public static final int CELL = 6;

    /**
     * Only 1 makes onTouch erase. Any other kind paints with primaryColors, and onClick always
     * fills with primaryColors whatever the kind.
     */
    public final int kind;
    public final SkinEditor editor;
    private boolean strokeChanged;

    public PaintTool(int kind, SkinEditor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (editor.skinBitmap == null || editor.partBitmap == null) return false;
        int[] block = kind == 1 ? editor.transparentMask : editor.primaryColors;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts here, so the flag is assigned, not or-ed.
                strokeChanged = paint(editor, cellAt(editor, event.getX(), event.getY()), block);
                break;
            case MotionEvent.ACTION_MOVE:
                // A fast move reports several points at once; each is painted so strokes have no gaps.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    strokeChanged |= paint(editor, cellAt(editor, event.getHistoricalX(i), event.getHistoricalY(i)), block);
                }
                strokeChanged |= paint(editor, cellAt(editor, event.getX(), event.getY()), block);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At most one history entry per stroke. The flag is also cleared on cancel, so the
                // next stroke starts clean.
                if (strokeChanged) editor.pushHistory();
                strokeChanged = false;
                break;
        }
        return true;
    }

    /** Fill: every texel of the current face takes the selected colour. */
    @Override
    public void onClick(View view) {
        if (editor.skinBitmap == null || editor.partBitmap == null) return;
        boolean changed = false;
        // Integer division: a 48x48 face gives 8x8 texels. Leftover pixels under one cell are
        // ignored.
        int rows = editor.partBitmap.getHeight() / CELL;
        int columns = editor.partBitmap.getWidth() / CELL;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // Passes the cell's top-left screen pixel so cellAt maps it back to the same cell
                // and applies the bottom-face flip.
                changed |= paint(editor, cellAt(editor, x * CELL, y * CELL), editor.primaryColors);
            }
        }
        // The whole fill is a single history entry, and none if every texel already had the
        // colour.
        if (changed) editor.pushHistory();
    }

    /**
     * The texel under a workplace point as {cell x, cell y, texture x, texture y}, or null outside
     * the face. Bottom faces are shown flipped upside down, so their rows count from the bottom.
     */
    public static int[] cellAt(SkinEditor editor, float x, float y) {
        // Needed because the cast truncates toward zero: x = -3 gives -0.5, which would become
        // column 0.
        if (x < 0 || y < 0) return null;
        int cellX = (int) (x / CELL);
        int cellY = (int) (y / CELL);
        int columns = editor.partBitmap.getWidth() / CELL;
        int rows = editor.partBitmap.getHeight() / CELL;
        if (cellX >= columns || cellY >= rows) return null;
        // With 8 rows on side 5, shown row 0 maps to texture row 7.
        int texY = editor.side == 5 ? rows - 1 - cellY : cellY;
        return new int[]{cellX, cellY, editor.texOffsetX + cellX, editor.texOffsetY + texY};
    }

    /**
     * Writes block[0] into the skin texel of the cell and the 36 colours of block into its 6x6
     * square of the shown face. Returns false, changing nothing, for no cell or an unchanged texel.
     */
    public static boolean paint(SkinEditor editor, int[] cell, int[] block) {
        if (cell == null) return false;
        Bitmap skin = editor.skinBitmap;
        // Only block[0] is compared. An unchanged texel also leaves the shown square untouched.
        // cell[2] and cell[3] must lie inside the skin, or getPixel throws.
        if (skin.getPixel(cell[2], cell[3]) == block[0]) return false;
        skin.setPixel(cell[2], cell[3], block[0]);
        // Stride CELL: block is read as 6 rows of 6 colours.
        editor.partBitmap.setPixels(block, 0, CELL, cell[0] * CELL, cell[1] * CELL, CELL, CELL);
        editor.hasChanges = true;
        editor.binding.editorWorkplace.invalidate();
        return true;
    }
}
