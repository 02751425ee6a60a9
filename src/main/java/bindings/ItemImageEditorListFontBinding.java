package bindings;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding of the layout item_image_editor_list_font, whose root is the label itself. The int
 * is the kind tag its caller passes (23).
 */
public final class ItemImageEditorListFontBinding {
    public final AppCompatTextView root;
    public final int kind;
    public final AppCompatTextView label;

    /**
     * When bound from item_image_editor_list_font, root and label are the same view, since that
     * layout's root is the label.
     */
    public ItemImageEditorListFontBinding(AppCompatTextView root, int kind, AppCompatTextView label) {
        this.root = root;
        this.kind = kind;
        this.label = label;
    }
}
