/*
 * Wraps the reward_view layout: bind finds an ImageFilterView icon and an image flash under the
 * FrameLayout root, and inflate builds the layout and calls bind. It is used standalone and as the
 * nested binding that PromoBinding creates for its included reward view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout reward_view: the rewarded diamonds icon and its flash.
 */
public final class RewardViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageFilterView rewardIcon;
    public final AppCompatImageView rewardFlash;

    private RewardViewBinding(FrameLayout root, ImageFilterView rewardIcon, AppCompatImageView rewardFlash) {
        this.root = root;
        this.rewardIcon = rewardIcon;
        this.rewardFlash = rewardFlash;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static RewardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Checks reward_icon before reward_flash and throws on the first absent one. A view of the
     * wrong class under either id fails with ClassCastException at its assignment.
     */
    public static RewardViewBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.reward_icon;
            ImageFilterView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) break missingId;
            id = R.id.reward_flash;
            AppCompatImageView rewardFlash = ViewBindings.findChildViewById(rootView, id);
            if (rewardFlash == null) break missingId;
            // rootView must be a FrameLayout; PromoBinding passes the view it found under
            // promo_reward.
            return new RewardViewBinding((FrameLayout) rootView, rewardIcon, rewardFlash);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
