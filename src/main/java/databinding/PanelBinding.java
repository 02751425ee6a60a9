/*
 * Binds the panel layout: bind looks up the icon and the text inside the root ConstraintLayout,
 * and inflate creates the layout and hands it to bind. A binding exists only when both views are
 * present; otherwise bind throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout panel: the loading overlay: swinging icon and message.
 */
public final class PanelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView body;

    private PanelBinding(ConstraintLayout root, AppCompatImageView icon, AppCompatTextView body) {
        this.root = root;
        this.icon = icon;
        this.body = body;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Works on any view tree that already has the panel layout's views. loading_icon is checked
     * before loading_text, so when both are absent the message names loading_icon.
     */
    public static PanelBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.loading_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.loading_text;
            AppCompatTextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) break missingId;
            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new PanelBinding((ConstraintLayout) rootView, icon, body);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
