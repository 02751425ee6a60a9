package app.ui;

import com.skydoves.colorpickerview.listeners.ColorListener;

import dialogbinding.DialogEditorSetColorBinding;

/**
 * Colour listener whose behaviour is chosen by {@code tag}; {@code value} is the object that behaviour works on.
 */
public final class TaggedValue implements ColorListener {

    /**
     * Tag 0 is used by the editor's colour dialog, with its binding as value.
     */
    public final int tag;

    public final Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void onColorSelected(int color, boolean fromUser) {
        if (tag == 0) ((DialogEditorSetColorBinding) value).ivCurrentColor.setBackgroundColor(color);
    }
}
