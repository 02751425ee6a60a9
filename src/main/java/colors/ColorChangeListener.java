package colors;

import android.content.res.ColorStateList;

import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorSetColorBinding;
import com.skydoves.colorpickerview.listeners.ColorListener;

/** Colour listener of the set-colour dialog (kind 1): shows the picked colour in its preview. */
public final class ColorChangeListener implements ColorListener {
    public final int kind;
    public final DialogImageEditorSetColorBinding binding;

    public ColorChangeListener(int kind, DialogImageEditorSetColorBinding binding) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        // Runs for every change, whether set by the user or in code; kind is not checked.
        binding.ivCurrentColor.setImageTintList(ColorStateList.valueOf(color));
    }
}
