/*
 * Binds the store screen: seven views of its own plus three included sections. Each section is
 * bound by its own binding class, so its inner views are reached through stickersSection,
 * backgroundsSection and preview. inflate builds the layout and calls bind, which looks up views
 * in declaration order and stops at the first missing one. A missing view inside a section fails
 * in that section's bind, with that section's id in the message, not in this one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout store: screen 15.
 */
public final class StoreBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView backButton;
    public final AppCompatTextView titleText;
    public final LinearLayout coinsButton;
    public final AppCompatTextView coinsText;
    public final AppCompatImageView coinsGlow;
    public final AppCompatTextView stickersTab;
    public final AppCompatTextView backgroundsTab;
    /**
     * The nested bindings point into the same view tree, because their roots are descendants of
     * root found by id.
     */
    public final StoreStickersBinding stickersSection;
    public final StoreBackgroundsBinding backgroundsSection;
    public final StorePreviewBinding preview;

    private StoreBinding(ConstraintLayout root, AppCompatImageView backButton, AppCompatTextView titleText, LinearLayout coinsButton, AppCompatTextView coinsText, AppCompatImageView coinsGlow, AppCompatTextView stickersTab, AppCompatTextView backgroundsTab, StoreStickersBinding stickersSection, StoreBackgroundsBinding backgroundsSection, StorePreviewBinding preview) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.coinsButton = coinsButton;
        this.coinsText = coinsText;
        this.coinsGlow = coinsGlow;
        this.stickersTab = stickersTab;
        this.backgroundsTab = backgroundsTab;
        this.stickersSection = stickersSection;
        this.backgroundsSection = backgroundsSection;
        this.preview = preview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so layout params come from parent, then adds the view itself only
     * when attachToParent is true. parent must be non-null in that case.
     */
    public static StoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static StoreBinding bind(View rootView) {
        // Tracks the id being looked up, so on a break it still holds the failing id. For example,
        // it holds store_coins_text when the coins button is found but its text is not, and the
        // message names that resource.
        int id = 0;
        missingId:
        {
            id = R.id.store_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.store_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.store_coins;
            LinearLayout coinsButton = ViewBindings.findChildViewById(rootView, id);
            if (coinsButton == null) break missingId;
            id = R.id.store_coins_text;
            AppCompatTextView coinsText = ViewBindings.findChildViewById(rootView, id);
            if (coinsText == null) break missingId;
            id = R.id.store_coins_glow;
            AppCompatImageView coinsGlow = ViewBindings.findChildViewById(rootView, id);
            if (coinsGlow == null) break missingId;
            id = R.id.store_tab_stickers;
            AppCompatTextView stickersTab = ViewBindings.findChildViewById(rootView, id);
            if (stickersTab == null) break missingId;
            id = R.id.store_tab_backgrounds;
            AppCompatTextView backgroundsTab = ViewBindings.findChildViewById(rootView, id);
            if (backgroundsTab == null) break missingId;
            id = R.id.store_stickers;
            // An included section is found as a plain View and handed to the section's bind. That
            // bind checks the section's own children and casts it to the section's root type, so
            // store_stickers must be a LinearLayout.
            View stickersSectionView = ViewBindings.findChildViewById(rootView, id);
            if (stickersSectionView == null) break missingId;
            StoreStickersBinding stickersSection = StoreStickersBinding.bind(stickersSectionView);
            id = R.id.store_backgrounds;
            // Must be a ScrollView for StoreBackgroundsBinding.bind, which also throws if any of
            // its four views is absent.
            View backgroundsSectionView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundsSectionView == null) break missingId;
            StoreBackgroundsBinding backgroundsSection = StoreBackgroundsBinding.bind(backgroundsSectionView);
            id = R.id.store_preview;
            // Must be a FrameLayout that holds the preview image and progress bar that
            // StorePreviewBinding.bind requires.
            View previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) break missingId;
            StorePreviewBinding preview = StorePreviewBinding.bind(previewView);
            // Only reached when every lookup and every section bind succeeded, so all fields are
            // non-null. The root itself must be a ConstraintLayout.
            return new StoreBinding((ConstraintLayout) rootView, backButton, titleText, coinsButton, coinsText, coinsGlow, stickersTab, backgroundsTab, stickersSection, backgroundsSection, preview);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
