/*
 * Binds the list_panel layout: a LinearLayout root holding a back image, a second image and a
 * RecyclerView. bind resolves them by id in that order and throws on the first one that is
 * missing. MainBinding binds this layout three times from different root views, so each panel gets
 * its own instance whose lookups are scoped to that panel's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout list_panel: screens 2, 4 and 5: a title bar with back and record, and a list.
 */
public final class ListPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    /**
     * Looked up by the list_record id, so the error message for a missing action button names
     * list_record.
     */
    public final AppCompatImageView actionButton;
    public final RecyclerView list;

    private ListPanelBinding(LinearLayout root, AppCompatImageView backButton, AppCompatImageView actionButton, RecyclerView list) {
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout
        // parameters. When attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.list_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ListPanelBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.list_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.list_record;
            AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            // The list is checked last, so it is reported missing only when both buttons were
            // found.
            id = R.id.list_items;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;
            // The cast requires the root to be a LinearLayout; any other root class throws
            // ClassCastException.
            return new ListPanelBinding((LinearLayout) rootView, backButton, actionButton, list);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
