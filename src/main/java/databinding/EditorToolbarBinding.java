/*
 * Binds the editor_toolbar layout by resolving 22 child views by id under one LinearLayout root:
 * eighteen image buttons, a coins container, and the four views that make up the coin counter.
 * inflate inflates the layout and passes its root to bind. bind looks the views up in the same
 * order as the constructor parameters and stops at the first one that is missing. A successfully
 * built binding therefore holds no null view fields. The coin views are found from the toolbar
 * root, not through coinsBox.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.customview.OutlineTextView;

/**
 * View binding of layout editor_toolbar: the editor's top toolbar.
 */
public final class EditorToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView menuButton;
    /**
     * The container for the coin counter. Its text, icon, glow and sparkle are bound as separate
     * fields, coinsText through coinsSparkle, and are each looked up from rootView rather than
     * from inside this box.
     */
    public final FrameLayout coinsBox;
    public final AppCompatImageView backButton;
    public final AppCompatImageView undoButton;
    public final AppCompatImageView redoButton;
    public final AppCompatImageView saveButton;
    public final AppCompatImageView settingsButton;
    public final AppCompatImageView premiumButton;
    public final AppCompatImageView profileButton;
    public final AppCompatImageView storeButton;
    public final AppCompatImageView layersButton;
    public final AppCompatImageView shareButton;
    public final AppCompatImageView mirrorButton;
    public final AppCompatImageView paperButton;
    public final AppCompatImageView galleryButton;
    public final AppCompatImageView exportButton;
    public final AppCompatImageView importButton;
    public final AppCompatImageView helpButton;
    /**
     * Typed as the app's OutlineTextView. Because the lookup's generic return type is erased, a
     * different view class at this id fails with ClassCastException at the assignment in bind
     * rather than with the missing-view exception.
     */
    public final OutlineTextView coinsText;
    /**
     * Typed as ImageFilterView; the same erased-generic rule applies, so a mismatched class at
     * toolbar_coins_icon throws ClassCastException during bind.
     */
    public final ImageFilterView coinsIcon;
    public final AppCompatImageView coinsGlow;
    public final AppCompatImageView coinsSparkle;

    /**
     * Private, so instances come only from bind, which passes only non-null views found under
     * rootView.
     */
    private EditorToolbarBinding(LinearLayout root, AppCompatImageView menuButton, FrameLayout coinsBox, AppCompatImageView backButton, AppCompatImageView undoButton, AppCompatImageView redoButton, AppCompatImageView saveButton, AppCompatImageView settingsButton, AppCompatImageView premiumButton, AppCompatImageView profileButton, AppCompatImageView storeButton, AppCompatImageView layersButton, AppCompatImageView shareButton, AppCompatImageView mirrorButton, AppCompatImageView paperButton, AppCompatImageView galleryButton, AppCompatImageView exportButton, AppCompatImageView importButton, AppCompatImageView helpButton, OutlineTextView coinsText, ImageFilterView coinsIcon, AppCompatImageView coinsGlow, AppCompatImageView coinsSparkle) {
        this.root = root;
        this.menuButton = menuButton;
        this.coinsBox = coinsBox;
        this.backButton = backButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.settingsButton = settingsButton;
        this.premiumButton = premiumButton;
        this.profileButton = profileButton;
        this.storeButton = storeButton;
        this.layersButton = layersButton;
        this.shareButton = shareButton;
        this.mirrorButton = mirrorButton;
        this.paperButton = paperButton;
        this.galleryButton = galleryButton;
        this.exportButton = exportButton;
        this.importButton = importButton;
        this.helpButton = helpButton;
        this.coinsText = coinsText;
        this.coinsIcon = coinsIcon;
        this.coinsGlow = coinsGlow;
        this.coinsSparkle = coinsSparkle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EditorToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout parameters.
        // Attachment is then done by hand, and a null parent combined with attachToParent true
        // throws on addView.
        View root = inflater.inflate(R.layout.editor_toolbar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EditorToolbarBinding bind(View rootView) {
        // Initialised to 0 only to satisfy definite assignment; every path that breaks out of the
        // block has set it to a real id first.
        int id = 0;
        missingId:
        {
            // Lookups run in constructor-parameter order, 22 in total. The first null breaks out
            // of the block, so later ids are never checked, and only that single missing view is
            // named.
            id = R.id.toolbar_menu;
            AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) break missingId;
            // The coins box is checked second, well before its four children, which are resolved
            // last. So a missing box is reported even if its children would also fail.
            id = R.id.toolbar_coins_box;
            FrameLayout coinsBox = ViewBindings.findChildViewById(rootView, id);
            if (coinsBox == null) break missingId;
            id = R.id.toolbar_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.toolbar_undo;
            AppCompatImageView undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) break missingId;
            id = R.id.toolbar_redo;
            AppCompatImageView redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton == null) break missingId;
            id = R.id.toolbar_save;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            id = R.id.toolbar_settings;
            AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) break missingId;
            id = R.id.toolbar_premium;
            AppCompatImageView premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) break missingId;
            id = R.id.toolbar_profile;
            AppCompatImageView profileButton = ViewBindings.findChildViewById(rootView, id);
            if (profileButton == null) break missingId;
            id = R.id.toolbar_store;
            AppCompatImageView storeButton = ViewBindings.findChildViewById(rootView, id);
            if (storeButton == null) break missingId;
            id = R.id.toolbar_layers;
            AppCompatImageView layersButton = ViewBindings.findChildViewById(rootView, id);
            if (layersButton == null) break missingId;
            id = R.id.toolbar_share;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) break missingId;
            id = R.id.toolbar_mirror;
            AppCompatImageView mirrorButton = ViewBindings.findChildViewById(rootView, id);
            if (mirrorButton == null) break missingId;
            id = R.id.toolbar_paper;
            AppCompatImageView paperButton = ViewBindings.findChildViewById(rootView, id);
            if (paperButton == null) break missingId;
            id = R.id.toolbar_gallery;
            AppCompatImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) break missingId;
            id = R.id.toolbar_export;
            AppCompatImageView exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) break missingId;
            id = R.id.toolbar_import;
            AppCompatImageView importButton = ViewBindings.findChildViewById(rootView, id);
            if (importButton == null) break missingId;
            id = R.id.toolbar_help;
            AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) break missingId;
            // The coin views are resolved after all eighteen buttons. Each is searched from
            // rootView, so the order of lookups here, not the nesting in the layout, decides which
            // missing view is reported first.
            id = R.id.toolbar_coins_text;
            OutlineTextView coinsText = ViewBindings.findChildViewById(rootView, id);
            if (coinsText == null) break missingId;
            id = R.id.toolbar_coins_icon;
            ImageFilterView coinsIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinsIcon == null) break missingId;
            id = R.id.toolbar_coins_glow;
            AppCompatImageView coinsGlow = ViewBindings.findChildViewById(rootView, id);
            if (coinsGlow == null) break missingId;
            id = R.id.toolbar_coins_sparkle;
            AppCompatImageView coinsSparkle = ViewBindings.findChildViewById(rootView, id);
            if (coinsSparkle == null) break missingId;
            // Reached only after all 22 lookups succeed. The cast requires the layout root to be a
            // LinearLayout.
            return new EditorToolbarBinding((LinearLayout) rootView, menuButton, coinsBox, backButton, undoButton, redoButton, saveButton, settingsButton, premiumButton, profileButton, storeButton, layersButton, shareButton, mirrorButton, paperButton, galleryButton, exportButton, importButton, helpButton, coinsText, coinsIcon, coinsGlow, coinsSparkle);
        }
        // getResourceName turns the id that failed into its full resource name for the message, so
        // the message identifies the missing view by name rather than by number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
