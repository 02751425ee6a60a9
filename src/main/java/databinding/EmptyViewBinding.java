/*
 * Binds the empty_view layout, whose only required child is a text view under a LinearLayout root.
 * inflate builds the tree and delegates to bind. bind either returns a binding with both views set
 * or throws a NullPointerException naming empty_text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout empty_view: the empty image-editor gallery.
 */
public final class EmptyViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatTextView text;

    private EmptyViewBinding(LinearLayout root, AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EmptyViewBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            // With a single lookup, empty_text is the only id this method can ever report as
            // missing.
            id = R.id.empty_text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) break missingId;
            // The cast requires the root to be a LinearLayout; another root class fails with
            // ClassCastException, not with the missing-view exception.
            return new EmptyViewBinding((LinearLayout) rootView, text);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
