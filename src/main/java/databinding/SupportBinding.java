/*
 * Binds the support screen: a back button, a feedback text and eight donation rows, each row a
 * button with its own price and count texts. inflate builds the layout and hands it to bind. bind
 * looks up all twenty-six child views in a fixed order and builds the binding only when all are
 * present; otherwise it throws naming the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout support: screen 16, donations.
 */
public final class SupportBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. It is not looked up by id but is the view bind was
     * given, cast.
     */
    public final LinearLayout root;
    /**
     * The first view bind requires, so a layout without it fails before any donation row is
     * checked.
     */
    public final AppCompatImageView backButton;
    public final AppCompatTextView feedbackText;
    /**
     * Each donation row fills three fields from ids support_donate_X, support_donate_X_price and
     * support_donate_X_count, with the same suffix X in all three, here 1p5.
     */
    public final LinearLayout donate1p5Button;
    public final AppCompatTextView donate1p5Price;
    public final AppCompatTextView donate1p5Count;
    /**
     * The same three-field pattern repeats for the rows with suffixes 3, 5, 10, 15, 30, 50 and
     * 100. The price and count texts are fields of their own, so a caller reaches them without
     * going through the row button.
     */
    public final LinearLayout donate3Button;
    public final AppCompatTextView donate3Price;
    public final AppCompatTextView donate3Count;
    public final LinearLayout donate5Button;
    public final AppCompatTextView donate5Price;
    public final AppCompatTextView donate5Count;
    public final LinearLayout donate10Button;
    public final AppCompatTextView donate10Price;
    public final AppCompatTextView donate10Count;
    public final LinearLayout donate15Button;
    public final AppCompatTextView donate15Price;
    public final AppCompatTextView donate15Count;
    public final LinearLayout donate30Button;
    public final AppCompatTextView donate30Price;
    public final AppCompatTextView donate30Count;
    public final LinearLayout donate50Button;
    public final AppCompatTextView donate50Price;
    public final AppCompatTextView donate50Count;
    public final LinearLayout donate100Button;
    public final AppCompatTextView donate100Price;
    public final AppCompatTextView donate100Count;

    /**
     * Private, so instances come only from bind, which passes every view after checking it against
     * null.
     */
    private SupportBinding(LinearLayout root, AppCompatImageView backButton, AppCompatTextView feedbackText, LinearLayout donate1p5Button, AppCompatTextView donate1p5Price, AppCompatTextView donate1p5Count, LinearLayout donate3Button, AppCompatTextView donate3Price, AppCompatTextView donate3Count, LinearLayout donate5Button, AppCompatTextView donate5Price, AppCompatTextView donate5Count, LinearLayout donate10Button, AppCompatTextView donate10Price, AppCompatTextView donate10Count, LinearLayout donate15Button, AppCompatTextView donate15Price, AppCompatTextView donate15Count, LinearLayout donate30Button, AppCompatTextView donate30Price, AppCompatTextView donate30Count, LinearLayout donate50Button, AppCompatTextView donate50Price, AppCompatTextView donate50Count, LinearLayout donate100Button, AppCompatTextView donate100Price, AppCompatTextView donate100Count) {
        this.root = root;
        this.backButton = backButton;
        this.feedbackText = feedbackText;
        this.donate1p5Button = donate1p5Button;
        this.donate1p5Price = donate1p5Price;
        this.donate1p5Count = donate1p5Count;
        this.donate3Button = donate3Button;
        this.donate3Price = donate3Price;
        this.donate3Count = donate3Count;
        this.donate5Button = donate5Button;
        this.donate5Price = donate5Price;
        this.donate5Count = donate5Count;
        this.donate10Button = donate10Button;
        this.donate10Price = donate10Price;
        this.donate10Count = donate10Count;
        this.donate15Button = donate15Button;
        this.donate15Price = donate15Price;
        this.donate15Count = donate15Count;
        this.donate30Button = donate30Button;
        this.donate30Price = donate30Price;
        this.donate30Count = donate30Count;
        this.donate50Button = donate50Button;
        this.donate50Price = donate50Price;
        this.donate50Count = donate50Count;
        this.donate100Button = donate100Button;
        this.donate100Price = donate100Price;
        this.donate100Count = donate100Count;
    }

    /**
     * Returns the same LinearLayout that bind cast from its argument.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToParent false so layout params are generated from parent, then adds the
     * view only on request. parent may be null only when attachToParent is false.
     */
    public static SupportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.support, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in field order, so a layout missing several views reports only the first. If
     * both support_donate_3_price and support_donate_50 are absent, the message names
     * support_donate_3_price, because the break happens before the later lookup runs.
     */
    public static SupportBinding bind(View rootView) {
        // The initial 0 is always overwritten before the first possible break, so the message
        // never receives it.
        int id = 0;
        missingId:
        {
            // Each step sets id first and then looks it up, so a break leaves id on the view that
            // failed.
            id = R.id.support_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.support_feedback;
            AppCompatTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) break missingId;
            // First donation row: button, then price, then count. All three must exist before the
            // next row is tried.
            id = R.id.support_donate_1p5;
            LinearLayout donate1p5Button = ViewBindings.findChildViewById(rootView, id);
            if (donate1p5Button == null) break missingId;
            id = R.id.support_donate_1p5_price;
            AppCompatTextView donate1p5Price = ViewBindings.findChildViewById(rootView, id);
            if (donate1p5Price == null) break missingId;
            id = R.id.support_donate_1p5_count;
            AppCompatTextView donate1p5Count = ViewBindings.findChildViewById(rootView, id);
            if (donate1p5Count == null) break missingId;
            id = R.id.support_donate_3;
            LinearLayout donate3Button = ViewBindings.findChildViewById(rootView, id);
            if (donate3Button == null) break missingId;
            id = R.id.support_donate_3_price;
            AppCompatTextView donate3Price = ViewBindings.findChildViewById(rootView, id);
            if (donate3Price == null) break missingId;
            id = R.id.support_donate_3_count;
            AppCompatTextView donate3Count = ViewBindings.findChildViewById(rootView, id);
            if (donate3Count == null) break missingId;
            id = R.id.support_donate_5;
            LinearLayout donate5Button = ViewBindings.findChildViewById(rootView, id);
            if (donate5Button == null) break missingId;
            id = R.id.support_donate_5_price;
            AppCompatTextView donate5Price = ViewBindings.findChildViewById(rootView, id);
            if (donate5Price == null) break missingId;
            id = R.id.support_donate_5_count;
            AppCompatTextView donate5Count = ViewBindings.findChildViewById(rootView, id);
            if (donate5Count == null) break missingId;
            id = R.id.support_donate_10;
            LinearLayout donate10Button = ViewBindings.findChildViewById(rootView, id);
            if (donate10Button == null) break missingId;
            id = R.id.support_donate_10_price;
            AppCompatTextView donate10Price = ViewBindings.findChildViewById(rootView, id);
            if (donate10Price == null) break missingId;
            id = R.id.support_donate_10_count;
            AppCompatTextView donate10Count = ViewBindings.findChildViewById(rootView, id);
            if (donate10Count == null) break missingId;
            id = R.id.support_donate_15;
            LinearLayout donate15Button = ViewBindings.findChildViewById(rootView, id);
            if (donate15Button == null) break missingId;
            id = R.id.support_donate_15_price;
            AppCompatTextView donate15Price = ViewBindings.findChildViewById(rootView, id);
            if (donate15Price == null) break missingId;
            id = R.id.support_donate_15_count;
            AppCompatTextView donate15Count = ViewBindings.findChildViewById(rootView, id);
            if (donate15Count == null) break missingId;
            id = R.id.support_donate_30;
            LinearLayout donate30Button = ViewBindings.findChildViewById(rootView, id);
            if (donate30Button == null) break missingId;
            id = R.id.support_donate_30_price;
            AppCompatTextView donate30Price = ViewBindings.findChildViewById(rootView, id);
            if (donate30Price == null) break missingId;
            id = R.id.support_donate_30_count;
            AppCompatTextView donate30Count = ViewBindings.findChildViewById(rootView, id);
            if (donate30Count == null) break missingId;
            id = R.id.support_donate_50;
            LinearLayout donate50Button = ViewBindings.findChildViewById(rootView, id);
            if (donate50Button == null) break missingId;
            id = R.id.support_donate_50_price;
            AppCompatTextView donate50Price = ViewBindings.findChildViewById(rootView, id);
            if (donate50Price == null) break missingId;
            id = R.id.support_donate_50_count;
            AppCompatTextView donate50Count = ViewBindings.findChildViewById(rootView, id);
            if (donate50Count == null) break missingId;
            // Last row; once its count is found, nothing else is checked.
            id = R.id.support_donate_100;
            LinearLayout donate100Button = ViewBindings.findChildViewById(rootView, id);
            if (donate100Button == null) break missingId;
            id = R.id.support_donate_100_price;
            AppCompatTextView donate100Price = ViewBindings.findChildViewById(rootView, id);
            if (donate100Price == null) break missingId;
            id = R.id.support_donate_100_count;
            AppCompatTextView donate100Count = ViewBindings.findChildViewById(rootView, id);
            if (donate100Count == null) break missingId;
            // The root cast requires the support layout to have a LinearLayout root.
            return new SupportBinding((LinearLayout) rootView, backButton, feedbackText, donate1p5Button, donate1p5Price, donate1p5Count, donate3Button, donate3Price, donate3Count, donate5Button, donate5Price, donate5Count, donate10Button, donate10Price, donate10Count, donate15Button, donate15Price, donate15Count, donate30Button, donate30Price, donate30Count, donate50Button, donate50Price, donate50Count, donate100Button, donate100Price, donate100Count);
        }
        // Only reached through a break. getResourceName turns the id into a name of the form
        // package:id/entry for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
