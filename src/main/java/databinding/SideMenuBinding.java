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
    public final View overlay;
    public final ImageView closeButton;
    public final AppCompatImageView facebookButton;
    public final AppCompatImageView tiktokButton;
    public final AppCompatImageView youtubeButton;
    public final AppCompatImageView instagramButton;
    public final ImageView shareButton;
    public final ImageView saveButton;

    private SideMenuBinding(ConstraintLayout root, View overlay, ImageView closeButton, AppCompatImageView facebookButton, AppCompatImageView tiktokButton, AppCompatImageView youtubeButton, AppCompatImageView instagramButton, ImageView shareButton, ImageView saveButton) {
        this.root = root;
        this.overlay = overlay;
        this.closeButton = closeButton;
        this.facebookButton = facebookButton;
        this.tiktokButton = tiktokButton;
        this.youtubeButton = youtubeButton;
        this.instagramButton = instagramButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SideMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.side_menu, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SideMenuBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.video_share_overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) break missingId;
            id = R.id.video_share_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.video_share_facebook;
            AppCompatImageView facebookButton = ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) break missingId;
            id = R.id.video_share_tiktok;
            AppCompatImageView tiktokButton = ViewBindings.findChildViewById(rootView, id);
            if (tiktokButton == null) break missingId;
            id = R.id.video_share_youtube;
            AppCompatImageView youtubeButton = ViewBindings.findChildViewById(rootView, id);
            if (youtubeButton == null) break missingId;
            id = R.id.video_share_instagram;
            AppCompatImageView instagramButton = ViewBindings.findChildViewById(rootView, id);
            if (instagramButton == null) break missingId;
            id = R.id.video_share_other;
            ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) break missingId;
            id = R.id.video_share_save;
            ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            return new SideMenuBinding((ConstraintLayout) rootView, overlay, closeButton, facebookButton, tiktokButton, youtubeButton, instagramButton, shareButton, saveButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
