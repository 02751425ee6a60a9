/*
 * Binds the side_menu layout: an overlay view, a close image, four AppCompatImageView buttons and
 * two further images under a ConstraintLayout root. bind finds all eight in a fixed order and
 * returns a binding only when each is present; otherwise it throws naming the first missing id.
 * inflate creates the layout and feeds it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout side_menu: the panel that shares or saves a recorded video.
 */
public final class SideMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Any view class is accepted under video_share_overlay because the field is typed View.
     */
    public final View overlay;
    public final ImageView closeButton;
    /**
     * homeButton, skinsButton, storeButton and profileButton hold the four video_share ids that
     * follow video_share_close in bind, in that order.
     */
    public final AppCompatImageView homeButton;
    public final AppCompatImageView skinsButton;
    public final AppCompatImageView storeButton;
    public final AppCompatImageView profileButton;
    /**
     * settingsButton holds video_share_other and supportButton holds video_share_save.
     */
    public final ImageView settingsButton;
    public final ImageView supportButton;

    private SideMenuBinding(ConstraintLayout root, View overlay, ImageView closeButton, AppCompatImageView homeButton, AppCompatImageView skinsButton, AppCompatImageView storeButton, AppCompatImageView profileButton, ImageView settingsButton, ImageView supportButton) {
        this.root = root;
        this.overlay = overlay;
        this.closeButton = closeButton;
        this.homeButton = homeButton;
        this.skinsButton = skinsButton;
        this.storeButton = storeButton;
        this.profileButton = profileButton;
        this.settingsButton = settingsButton;
        this.supportButton = supportButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true, the root is added to parent before bind checks it, so a bind
     * failure leaves that root attached. With false, the caller adds getRoot itself.
     */
    public static SideMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.side_menu, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SideMenuBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            // Lookups start with the overlay and end with video_share_save. If the overlay and the
            // save image are both missing, the message names video_share_overlay, since the first
            // break ends the search.
            id = R.id.video_share_overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) break missingId;
            id = R.id.video_share_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.video_share_facebook;
            AppCompatImageView homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) break missingId;
            id = R.id.video_share_tiktok;
            AppCompatImageView skinsButton = ViewBindings.findChildViewById(rootView, id);
            if (skinsButton == null) break missingId;
            id = R.id.video_share_youtube;
            AppCompatImageView storeButton = ViewBindings.findChildViewById(rootView, id);
            if (storeButton == null) break missingId;
            id = R.id.video_share_instagram;
            AppCompatImageView profileButton = ViewBindings.findChildViewById(rootView, id);
            if (profileButton == null) break missingId;
            id = R.id.video_share_other;
            ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) break missingId;
            id = R.id.video_share_save;
            ImageView supportButton = ViewBindings.findChildViewById(rootView, id);
            if (supportButton == null) break missingId;
            // The cast requires the layout root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown even though every lookup succeeded.
            return new SideMenuBinding((ConstraintLayout) rootView, overlay, closeButton, homeButton, skinsButton, storeButton, profileButton, settingsButton, supportButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
