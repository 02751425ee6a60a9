/*
 * Exposes the paywall layout's scroll root, its background and close button, and three plan blocks
 * (week, year, one-time), each with a price text and badge views. It also holds the buy text and
 * four option rows. inflate creates the layout and passes it to bind, which checks all seventeen
 * views in a fixed order. bind builds the binding only if every view exists and otherwise throws
 * naming the first missing one. The fields are final, so a binding stays tied to the views it was
 * built with.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout premium: screen 9, the paywall.
 */
public final class PremiumBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the view it is given to this type.
     */
    public final NestedScrollView root;
    public final AppCompatImageView backgroundImage;
    public final ImageView closeButton;
    public final LinearLayout weekPlan;
    public final TextView weekPrice;
    public final AppCompatImageView weekBadge;
    public final LinearLayout yearPlan;
    public final TextView yearPrice;
    /**
     * The year plan has two badge containers, yearBadge and yearNoBadge, while the week and
     * one-time plans have one image badge each. bind requires both year containers to exist.
     */
    public final ConstraintLayout yearBadge;
    public final ConstraintLayout yearNoBadge;
    public final LinearLayout oneTimePlan;
    public final TextView oneTimePrice;
    public final AppCompatImageView oneTimeBadge;
    public final TextView buyText;
    public final LinearLayout optionRow1;
    public final LinearLayout optionRow2;
    public final LinearLayout optionRow3;
    public final LinearLayout optionRow4;

    private PremiumBinding(NestedScrollView root, AppCompatImageView backgroundImage, ImageView closeButton, LinearLayout weekPlan, TextView weekPrice, AppCompatImageView weekBadge, LinearLayout yearPlan, TextView yearPrice, ConstraintLayout yearBadge, ConstraintLayout yearNoBadge, LinearLayout oneTimePlan, TextView oneTimePrice, AppCompatImageView oneTimeBadge, TextView buyText, LinearLayout optionRow1, LinearLayout optionRow2, LinearLayout optionRow3, LinearLayout optionRow4) {
        this.root = root;
        this.backgroundImage = backgroundImage;
        this.closeButton = closeButton;
        this.weekPlan = weekPlan;
        this.weekPrice = weekPrice;
        this.weekBadge = weekBadge;
        this.yearPlan = yearPlan;
        this.yearPrice = yearPrice;
        this.yearBadge = yearBadge;
        this.yearNoBadge = yearNoBadge;
        this.oneTimePlan = oneTimePlan;
        this.oneTimePrice = oneTimePrice;
        this.oneTimeBadge = oneTimeBadge;
        this.buyText = buyText;
        this.optionRow1 = optionRow1;
        this.optionRow2 = optionRow2;
        this.optionRow3 = optionRow3;
        this.optionRow4 = optionRow4;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * parent is used for layout params during inflation. With attachToParent true, the root is
     * added as the last child of parent, and a null parent then fails with a NullPointerException.
     */
    public static PremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.premium, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run top to bottom. The first null breaks out of the labeled block with id still
     * holding that view's resource id.
     */
    public static PremiumBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            // Each findChildViewById result is assigned to a typed local. A view of the wrong
            // class, say a TextView under premium_week_badge, therefore fails here with
            // ClassCastException rather than with the missing-view message.
            id = R.id.premium_background;
            AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) break missingId;
            id = R.id.premium_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.premium_week;
            LinearLayout weekPlan = ViewBindings.findChildViewById(rootView, id);
            if (weekPlan == null) break missingId;
            id = R.id.premium_week_price;
            TextView weekPrice = ViewBindings.findChildViewById(rootView, id);
            if (weekPrice == null) break missingId;
            id = R.id.premium_week_badge;
            AppCompatImageView weekBadge = ViewBindings.findChildViewById(rootView, id);
            if (weekBadge == null) break missingId;
            id = R.id.premium_year;
            LinearLayout yearPlan = ViewBindings.findChildViewById(rootView, id);
            if (yearPlan == null) break missingId;
            id = R.id.premium_year_price;
            TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearPrice == null) break missingId;
            id = R.id.premium_year_badge;
            ConstraintLayout yearBadge = ViewBindings.findChildViewById(rootView, id);
            if (yearBadge == null) break missingId;
            id = R.id.premium_year_no_badge;
            ConstraintLayout yearNoBadge = ViewBindings.findChildViewById(rootView, id);
            if (yearNoBadge == null) break missingId;
            id = R.id.premium_one_time;
            LinearLayout oneTimePlan = ViewBindings.findChildViewById(rootView, id);
            if (oneTimePlan == null) break missingId;
            id = R.id.premium_one_time_price;
            TextView oneTimePrice = ViewBindings.findChildViewById(rootView, id);
            if (oneTimePrice == null) break missingId;
            id = R.id.premium_one_time_badge;
            AppCompatImageView oneTimeBadge = ViewBindings.findChildViewById(rootView, id);
            if (oneTimeBadge == null) break missingId;
            id = R.id.premium_buy;
            TextView buyText = ViewBindings.findChildViewById(rootView, id);
            if (buyText == null) break missingId;
            // The four option rows are looked up last, so they are checked only after every plan
            // view and the buy text were found.
            id = R.id.premium_option_1;
            LinearLayout optionRow1 = ViewBindings.findChildViewById(rootView, id);
            if (optionRow1 == null) break missingId;
            id = R.id.premium_option_2;
            LinearLayout optionRow2 = ViewBindings.findChildViewById(rootView, id);
            if (optionRow2 == null) break missingId;
            id = R.id.premium_option_3;
            LinearLayout optionRow3 = ViewBindings.findChildViewById(rootView, id);
            if (optionRow3 == null) break missingId;
            id = R.id.premium_option_4;
            LinearLayout optionRow4 = ViewBindings.findChildViewById(rootView, id);
            if (optionRow4 == null) break missingId;
            // Reached only when all seventeen lookups succeeded; the cast requires the layout root
            // to be a NestedScrollView.
            return new PremiumBinding((NestedScrollView) rootView, backgroundImage, closeButton, weekPlan, weekPrice, weekBadge, yearPlan, yearPrice, yearBadge, yearNoBadge, oneTimePlan, oneTimePrice, oneTimeBadge, buyText, optionRow1, optionRow2, optionRow3, optionRow4);
        }
        // getResourceName turns the id into its full name, so a missing premium_buy gives a
        // message ending in id/premium_buy. id is never 0 here because the first lookup assigns it
        // before any break.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
