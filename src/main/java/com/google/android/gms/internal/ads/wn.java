package com.google.android.gms.internal.ads;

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
 * View binding of layout image_editor_screen: screen 13: the image editor (d) and its settings bar (e).
 */
public final class wn implements ViewBinding {
    public final LinearLayout c;
    public final ImageEditor d;
    public final ImageEditorSettings e;

    private wn(LinearLayout c, ImageEditor d, ImageEditorSettings e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public LinearLayout getRoot() {
        return c;
    }

    public static wn inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_editor_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static wn bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.image_editor;
            ImageEditor d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) break missingId;
            id = R.id.image_editor_settings;
            ImageEditorSettings e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) break missingId;
            return new wn((LinearLayout) rootView, d, e);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
