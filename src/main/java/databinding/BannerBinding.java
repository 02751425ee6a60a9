/*
 * Wraps the banner layout: inflate builds the view tree, and bind resolves its single required
 * child, the reward label, then returns a binding whose root is the layout's LinearLayout.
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
 * View binding of layout banner: the strip that announces a reward.
 */
public final class BannerBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatTextView rewardLabel;

    private BannerBinding(LinearLayout root, AppCompatTextView rewardLabel) {
        this.root = root;
        this.rewardLabel = rewardLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static BannerBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            // Because there is only one required view, an absent banner_reward_label is the only
            // way bind can reach the NullPointerException below. The exception message carries the
            // resource name of that id.
            id = R.id.banner_reward_label;
            AppCompatTextView rewardLabel = ViewBindings.findChildViewById(rootView, id);
            if (rewardLabel == null) break missingId;
            // The cast assumes the layout root is a LinearLayout; any other root class throws
            // ClassCastException instead.
            return new BannerBinding((LinearLayout) rootView, rewardLabel);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
