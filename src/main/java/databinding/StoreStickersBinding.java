/*
 * Binds the sticker store section: a linear root holding one list. bind throws a
 * NullPointerException naming store_sticker_list when the list is absent. inflate only builds the
 * layout first and then takes the same path through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout store_stickers: the sticker store section.
 */
public final class StoreStickersBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView list;

    private StoreStickersBinding(LinearLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static StoreStickersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_stickers, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static StoreStickersBinding bind(View rootView) {
        // Set before the only lookup, so the thrown message always names store_sticker_list.
        int id = 0;
        missingId:
        {
            id = R.id.store_sticker_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;
            // The root must be a LinearLayout or this cast throws.
            return new StoreStickersBinding((LinearLayout) rootView, list);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
