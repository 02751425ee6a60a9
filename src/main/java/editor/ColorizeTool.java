package editor;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor;

/**
 * Colorize tool of the skin editor's workplace: the texels under the finger take the hue and
 * saturation of the selected colour and keep their own brightness and alpha, so shading survives.
 * Transparent texels stay as they are. A stroke that changed something records one history entry.
 */
public final class ColorizeTool implements View.OnTouchListener {

    public final SkinEditor editor;
    /**
     * One 6x6 buffer reused for every texel. paint writes block[0] into the skin and all 36
     * entries into the shown square.
     */
    private final int[] block = new int[PaintTool.CELL * PaintTool.CELL];
    private boolean strokeChanged;

    public ColorizeTool(SkinEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the gesture unconsumed while no skin or face is loaded.
        if (editor.skinBitmap == null || editor.partBitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts here, so the flag is assigned, not or-ed.
                strokeChanged = colorize(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    strokeChanged |= colorize(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                strokeChanged |= colorize(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (strokeChanged) editor.pushHistory();
                strokeChanged = false;
                break;
        }
        return true;
    }

    private boolean colorize(float x, float y) {
        int[] cell = PaintTool.cellAt(editor, x, y);
        if (cell == null) return false;
        int texel = editor.skinBitmap.getPixel(cell[2], cell[3]);
        // Fully transparent texels are left alone, so holes in the skin stay holes.
        if (Color.alpha(texel) == 0) return false;
        float[] tint = new float[3];
        float[] own = new float[3];
        Color.colorToHSV(editor.selectedColor, tint);
        Color.colorToHSV(texel, own);
        // Only brightness is kept from the texel. Example: pure red over a texel of value 0.5
        // gives hue 0, saturation 1, value 0.5, a dark red. The texel's alpha, say 128, stays 128.
        tint[2] = own[2];
        Arrays.fill(block, Color.HSVToColor(Color.alpha(texel), tint));
        // Returns false when the result equals the texel, so recolouring with the same hue records
        // no history.
        return PaintTool.paint(editor, cell, block);
    }
}
