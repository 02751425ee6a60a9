/*
 * Binds the two views of the preview picture, the image and its progress bar, under a frame root.
 * bind requires both and throws naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout store_preview: the background store's preview picture.
 */
public final class StorePreviewBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;

    private StorePreviewBinding(FrameLayout root, AppCompatImageView imageView, ProgressBar progressBar) {
        this.root = root;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true the root is added to parent, which must then be non-null; otherwise
     * placing the root is left to the caller.
     */
    public static StorePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_preview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static StorePreviewBinding bind(View rootView) {
        // Holds the id of the lookup in progress. A missing image therefore reports
        // store_preview_image, and the progress bar is then not looked up.
        int id = 0;
        missingId:
        {
            id = R.id.store_preview_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.store_preview_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // Throws ClassCastException if the root is not a FrameLayout.
            return new StorePreviewBinding((FrameLayout) rootView, imageView, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
