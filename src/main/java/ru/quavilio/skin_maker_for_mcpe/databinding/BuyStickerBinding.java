/*
 * Holds the buy dialog's root and its seven child views. inflate builds the layout with no parent,
 * finds each child by id in a fixed order, and throws a NullPointerException naming the first id
 * it cannot find, so a binding is only returned when every view is present.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.skin_maker_for_mcpe.R;

/** View binding of the buy dialog buy_sticker (one sticker, or all backgrounds): title, preview, two prices and buttons. */
public final class BuyStickerBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView closeButton;
    public final LinearLayout currencyButton;
    public final AppCompatTextView currencyPrice;
    public final LinearLayout diamondsButton;
    public final AppCompatTextView diamondsPrice;
    public final AppCompatImageView preview;
    public final AppCompatTextView title;

    public BuyStickerBinding(FrameLayout root, AppCompatImageView closeButton, LinearLayout currencyButton,
            AppCompatTextView currencyPrice, LinearLayout diamondsButton, AppCompatTextView diamondsPrice,
            AppCompatImageView preview, AppCompatTextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.currencyButton = currencyButton;
        this.currencyPrice = currencyPrice;
        this.diamondsButton = diamondsButton;
        this.diamondsPrice = diamondsPrice;
        this.preview = preview;
        this.title = title;
    }

    public static BuyStickerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are not resolved here; whoever
        // shows the dialog must attach the root.
        View view = inflater.inflate(R.layout.buy_sticker, null, false);
        // The array order must match the indexes and casts below: views[2] is currencyPrice and
        // views[5] is preview, so a new view needs both places changed.
        int[] ids = {R.id.closeButton, R.id.currencyButton, R.id.currencyPrice, R.id.diamondsButton,
                R.id.diamondsPrice, R.id.preview, R.id.title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full resource name of the id that was not found, such
                // as the package, the type id and the entry name.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout gives that id a view of another type.
        return new BuyStickerBinding((FrameLayout) view, (AppCompatImageView) views[0], (LinearLayout) views[1],
                (AppCompatTextView) views[2], (LinearLayout) views[3], (AppCompatTextView) views[4],
                (AppCompatImageView) views[5], (AppCompatTextView) views[6]);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
