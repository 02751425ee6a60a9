/*
 * Binds the image_editor_gallery layout: a back button, a list, and an included empty-state view
 * that gets its own EmptyViewBinding. bind checks each id in field order and builds the nested
 * binding as soon as its root is found. A missing view, in this layout or inside the empty view,
 * aborts with a NullPointerException that names it.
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
 * View binding of layout image_editor_gallery: screen 14.
 */
public final class ImageEditorGalleryBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final RecyclerView list;
    /**
     * A nested binding rather than a raw view, so its text child has already been resolved by
     * EmptyViewBinding.bind when this object exists.
     */
    public final EmptyViewBinding emptyView;

    private ImageEditorGalleryBinding(LinearLayout root, AppCompatImageView backButton, RecyclerView list, EmptyViewBinding emptyView) {
        this.root = root;
        this.backButton = backButton;
        this.list = list;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ImageEditorGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_editor_gallery, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ImageEditorGalleryBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.gallery_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.gallery_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;
            // gallery_empty is looked up here, and then EmptyViewBinding.bind checks its inner
            // empty_text. If the inner view is missing, the exception comes from that method and
            // names empty_text, not gallery_empty.
            id = R.id.gallery_empty;
            View emptyViewView = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewView == null) break missingId;
            EmptyViewBinding emptyView = EmptyViewBinding.bind(emptyViewView);
            // Reached only after both direct lookups and the nested bind succeed. The cast
            // requires the root to be a LinearLayout.
            return new ImageEditorGalleryBinding((LinearLayout) rootView, backButton, list, emptyView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
