/*
 * Holds direct references to the four views of the background store section under its scroll root.
 * Either inflate the layout and bind it, or bind a view tree that is already built. bind looks
 * each required view up once, in a fixed order, and throws on the first one it cannot find, so no
 * field of a constructed binding is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout store_backgrounds: the background store section.
 */
public final class StoreBackgroundsBinding implements ViewBinding {
    public final ScrollView root;
    public final ConstraintLayout buyButton;
    public final AppCompatImageView lockIcon;
    public final AppCompatImageView adIcon;
    public final AppCompatImageView currencyIcon;

    private StoreBackgroundsBinding(ScrollView root, ConstraintLayout buyButton, AppCompatImageView lockIcon, AppCompatImageView adIcon, AppCompatImageView currencyIcon) {
        this.root = root;
        this.buyButton = buyButton;
        this.lockIcon = lockIcon;
        this.adIcon = adIcon;
        this.currencyIcon = currencyIcon;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * The view is inflated with attachToParent false so the parent still supplies its layout
     * params. It is then added only when asked, and in that case parent must not be null.
     */
    public static StoreBackgroundsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_backgrounds, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static StoreBackgroundsBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break the message names the first
        // view not found. For example, it names store_lock when buyButton exists but the lock icon
        // does not.
        int id = 0;
        missingId:
        {
            id = R.id.store_buy_backgrounds;
            ConstraintLayout buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) break missingId;
            id = R.id.store_lock;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) break missingId;
            id = R.id.store_ad;
            AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) break missingId;
            id = R.id.store_currency;
            AppCompatImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (currencyIcon == null) break missingId;
            // The cast needs the layout's root to be a ScrollView, otherwise a ClassCastException
            // is thrown here.
            return new StoreBackgroundsBinding((ScrollView) rootView, buyButton, lockIcon, adIcon, currencyIcon);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
