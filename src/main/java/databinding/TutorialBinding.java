/*
 * Binds the tutorial screen: a pager, a close button and four dot images under a constraint root.
 * bind requires all six children and throws naming the first one it cannot find. inflate only
 * builds the layout before binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout tutorial: screen 11.
 */
public final class TutorialBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ViewPager pager;
    public final AppCompatImageView closeButton;
    /**
     * The four dots are separate fields, looked up in order 1 to 4. The binding itself sets
     * nothing on them.
     */
    public final AppCompatImageView dot1;
    public final AppCompatImageView dot2;
    public final AppCompatImageView dot3;
    public final AppCompatImageView dot4;

    private TutorialBinding(ConstraintLayout root, ViewPager pager, AppCompatImageView closeButton, AppCompatImageView dot1, AppCompatImageView dot2, AppCompatImageView dot3, AppCompatImageView dot4) {
        this.root = root;
        this.pager = pager;
        this.closeButton = closeButton;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true. Inflation never attaches directly, so
     * this addView is the only place the root gets attached here.
     */
    public static TutorialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tutorial, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TutorialBinding bind(View rootView) {
        // If tutorial_pager is absent, the message names it and no other view is looked up. If
        // only tutorial_dot_3 is absent, the pager, close button and first two dots are found
        // first and the message then names tutorial_dot_3.
        int id = 0;
        missingId:
        {
            id = R.id.tutorial_pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) break missingId;
            id = R.id.tutorial_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.tutorial_dot_1;
            AppCompatImageView dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) break missingId;
            id = R.id.tutorial_dot_2;
            AppCompatImageView dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) break missingId;
            id = R.id.tutorial_dot_3;
            AppCompatImageView dot3 = ViewBindings.findChildViewById(rootView, id);
            if (dot3 == null) break missingId;
            id = R.id.tutorial_dot_4;
            AppCompatImageView dot4 = ViewBindings.findChildViewById(rootView, id);
            if (dot4 == null) break missingId;
            // The root cast requires a ConstraintLayout at the top of the tutorial layout.
            return new TutorialBinding((ConstraintLayout) rootView, pager, closeButton, dot1, dot2, dot3, dot4);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
