/*
 * Wraps the more_apps layout: bind takes an existing view tree, requires the back image, the icon
 * image and the body LinearLayout beneath it, and returns a binding that holds them along with the
 * root. inflate creates the layout from resources and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout more_apps: screen 12; the native ad goes into body.
 */
public final class MoreAppsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final AppCompatImageView icon;
    public final LinearLayout body;

    private MoreAppsBinding(LinearLayout root, AppCompatImageView backButton, AppCompatImageView icon, LinearLayout body) {
        this.root = root;
        this.backButton = backButton;
        this.icon = icon;
        this.body = body;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MoreAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false gives the root layout params from parent without
        // attaching it. Attaching happens on the next line only when requested, and with a null
        // parent that call throws.
        View root = inflater.inflate(R.layout.more_apps, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MoreAppsBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            // Each id is stored before its lookup, so after a break the exception below names the
            // missing view; for example, more_apps_record when only the back image exists.
            id = R.id.more_apps_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.more_apps_record;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.more_apps_list;
            LinearLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) break missingId;
            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new MoreAppsBinding((LinearLayout) rootView, backButton, icon, body);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
