package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge padding (API 35): pads the view by the system bars and display cutout, so the
 * content stays clear of them. The mask selects the inset types, as in WindowInsetsCompat.Type
 * (3 = status bars | navigation bars).
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int types;

    public InsetsListener(int types) {
        this.types = types;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The display cutout is always added to the requested types.
        Insets bars = insets.getInsets(types | WindowInsetsCompat.Type.displayCutout());
        // Replaces any padding the layout gave the view.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Consumed, so child views receive no insets and only this view pads.
        return WindowInsetsCompat.CONSUMED;
    }
}
