/*
 * A container that inflates a background list and attaches a BackgroundAdapter to its
 * RecyclerView. Each selection from the adapter goes to whatever BackgroundListener is set at that
 * moment, or nowhere if none is.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.background_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import backgroundpicker.BackgroundAdapter;
import backgroundpicker.BackgroundListener;

import ru.quavilio.skin_maker_for_mcpe.R;

import androidx.viewbinding.ViewBindings;

public class BackgroundPicker extends FrameLayout {

    public final BackgroundAdapter adapter;
    public BackgroundListener listener;

    public BackgroundPicker(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        // The layout is inflated without being attached and then added explicitly, so the inflated
        // root is available here for the lookup below.
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.image_editor_background_picker, this, false);
        addView(root);
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_picker);
        // A missing rv_picker makes construction fail with an exception that names the resource.
        if (rv == null) {
            String resourceName = root.getResources().getResourceName(R.id.rv_picker);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root is expected to be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) root;
        // The callback reads the listener field on each selection, so setListener may be called at
        // any time after construction.
        adapter = new BackgroundAdapter(getContext(), id ->
                { if (listener != null) listener.onBackgroundSelected(id); });
        rv.setAdapter(adapter);
    }

    public void setListener(BackgroundListener listener) {
        this.listener = listener;
    }
}
