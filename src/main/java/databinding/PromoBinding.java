/*
 * Binds the promo layout: a FrameLayout root holding a banner, a background image, fade, frame and
 * content views, plus an included reward_view subtree. bind finds these six children, then hands
 * the included subtree to RewardViewBinding.bind. A PromoBinding therefore exists only when both
 * levels are complete.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout promo: the reward effect over the editor.
 */
public final class PromoBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * banner, fadeView, frameView and contentView are typed as plain View, so any widget class
     * under those ids passes the lookup.
     */
    public final View banner;
    public final AppCompatImageView backgroundView;
    public final View fadeView;
    public final View frameView;
    public final View contentView;
    /**
     * A nested binding rather than a view; its getRoot gives the included FrameLayout.
     */
    public final RewardViewBinding rewardView;

    private PromoBinding(FrameLayout root, View banner, AppCompatImageView backgroundView, View fadeView, View frameView, View contentView, RewardViewBinding rewardView) {
        this.root = root;
        this.banner = banner;
        this.backgroundView = backgroundView;
        this.fadeView = fadeView;
        this.frameView = frameView;
        this.contentView = contentView;
        this.rewardView = rewardView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PromoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PromoBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.promo_banner;
            View banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) break missingId;
            id = R.id.promo_background;
            AppCompatImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) break missingId;
            id = R.id.promo_fade;
            View fadeView = ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) break missingId;
            id = R.id.promo_frame;
            View frameView = ViewBindings.findChildViewById(rootView, id);
            if (frameView == null) break missingId;
            id = R.id.promo_content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missingId;
            // The include must first exist under promo_reward; only then are its inner views
            // checked.
            id = R.id.promo_reward;
            View rewardViewView = ViewBindings.findChildViewById(rootView, id);
            if (rewardViewView == null) break missingId;
            // RewardViewBinding.bind may throw its own NullPointerException naming reward_icon or
            // reward_flash, which propagates from here. It throws ClassCastException if the
            // included root is not a FrameLayout.
            RewardViewBinding rewardView = RewardViewBinding.bind(rewardViewView);
            return new PromoBinding((FrameLayout) rootView, banner, backgroundView, fadeView, frameView, contentView, rewardView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
