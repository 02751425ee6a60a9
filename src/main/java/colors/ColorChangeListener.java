package colors;

import android.content.res.ColorStateList;

import com.google.android.gms.internal.ads.Pi;
import com.skydoves.colorpickerview.listeners.ColorListener;

/** Colour listener of the set-colour dialog (kind 1): shows the picked colour in its preview. */
public final class ColorChangeListener implements ColorListener {
    public final int kind;
    public final Pi binding;

    public ColorChangeListener(int kind, Pi binding) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        binding.ivCurrentColor.setImageTintList(ColorStateList.valueOf(color));
    }
}
