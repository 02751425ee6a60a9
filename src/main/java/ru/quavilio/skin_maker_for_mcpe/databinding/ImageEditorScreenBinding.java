/*
 * Binds screen 13, the image editor and its settings bar, and BackPressedCallback reaches
 * imageEditor through this binding. inflate builds the layout and then calls bind, which looks up
 * both children by id and throws, naming the missing id, so a returned binding always holds both
 * views.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;

/**
 * View binding of layout image_editor_screen: screen 13: the image editor and its settings bar.
 */
public final class ImageEditorScreenBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageEditor imageEditor;
    public final ImageEditorSettings imageEditorSettings;

    private ImageEditorScreenBinding(LinearLayout root, ImageEditor imageEditor, ImageEditorSettings imageEditorSettings) {
        this.root = root;
        this.imageEditor = imageEditor;
        this.imageEditorSettings = imageEditorSettings;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ImageEditorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent so its layout params fit the parent, but never attached by
        // the inflater; with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.image_editor_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ImageEditorScreenBinding bind(View rootView) {
        // Always set to the id being looked up before any break, so the exception names the view
        // that was not found, never 0.
        int id = 0;
        missingId:
        {
            id = R.id.image_editor;
            ImageEditor imageEditor = ViewBindings.findChildViewById(rootView, id);
            // Breaking out of the labelled block skips the return and falls through to the throw
            // below.
            if (imageEditor == null) break missingId;
            id = R.id.image_editor_settings;
            ImageEditorSettings imageEditorSettings = ViewBindings.findChildViewById(rootView, id);
            if (imageEditorSettings == null) break missingId;
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ImageEditorScreenBinding((LinearLayout) rootView, imageEditor, imageEditorSettings);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
