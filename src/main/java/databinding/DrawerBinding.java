/*
 * Wraps the drawer layout. inflate builds the view tree and hands it to bind, which resolves one
 * back image and five LinearLayout rows by id, in field order. If any of the six views is absent,
 * bind throws instead of returning, so a DrawerBinding that exists holds six non-null views.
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
 * View binding of layout drawer: screen 8.
 */
public final class DrawerBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final LinearLayout rateButton;
    public final LinearLayout feedbackButton;
    public final LinearLayout premiumButton;
    public final LinearLayout moreAppsButton;
    public final LinearLayout optionButton;

    private DrawerBinding(LinearLayout root, AppCompatImageView backButton, LinearLayout rateButton, LinearLayout feedbackButton, LinearLayout premiumButton, LinearLayout moreAppsButton, LinearLayout optionButton) {
        this.root = root;
        this.backButton = backButton;
        this.rateButton = rateButton;
        this.feedbackButton = feedbackButton;
        this.premiumButton = premiumButton;
        this.moreAppsButton = moreAppsButton;
        this.optionButton = optionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters during inflation. Adding the
        // root to it happens explicitly on the next line and only when attachToParent is true, in
        // which case parent must not be null.
        View root = inflater.inflate(R.layout.drawer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DrawerBinding bind(View rootView) {
        // id starts at 0 but is reassigned before each lookup, so the error message always names a
        // real resource id.
        int id = 0;
        missingId:
        {
            id = R.id.drawer_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            // Checks run from drawer_back to drawer_option. If several views are missing, only the
            // first one in this order is reported.
            if (backButton == null) break missingId;
            id = R.id.drawer_rate;
            LinearLayout rateButton = ViewBindings.findChildViewById(rootView, id);
            if (rateButton == null) break missingId;
            id = R.id.drawer_feedback;
            LinearLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) break missingId;
            id = R.id.drawer_premium;
            LinearLayout premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) break missingId;
            id = R.id.drawer_more_apps;
            LinearLayout moreAppsButton = ViewBindings.findChildViewById(rootView, id);
            if (moreAppsButton == null) break missingId;
            id = R.id.drawer_option;
            LinearLayout optionButton = ViewBindings.findChildViewById(rootView, id);
            if (optionButton == null) break missingId;
            // Reached only after all six lookups succeed. The cast requires the layout root to be
            // a LinearLayout.
            return new DrawerBinding((LinearLayout) rootView, backButton, rateButton, feedbackButton, premiumButton, moreAppsButton, optionButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
