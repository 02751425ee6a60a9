/*
 * Binds the home layout. inflate builds the tree and passes its root to bind, which finds a skin
 * list, three image buttons and a text button by id under a ConstraintLayout root. Lookups happen
 * in field order, and the first missing view aborts binding with an exception that names it.
 * Callers therefore either get all six references or none.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout home: screen 0.
 */
public final class HomeBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The skin list is the first view checked. If it is missing, none of the buttons is looked up
     * and only home_skin_list appears in the error.
     */
    public final RecyclerView skinList;
    public final AppCompatImageView backButton;
    public final AppCompatImageView moreAppsButton;
    public final AppCompatImageView recordButton;
    /**
     * Typed as AppCompatTextView rather than an image like the other three buttons. A view of
     * another class at home_new_skin causes ClassCastException in bind.
     */
    public final AppCompatTextView newSkinButton;

    private HomeBinding(ConstraintLayout root, RecyclerView skinList, AppCompatImageView backButton, AppCompatImageView moreAppsButton, AppCompatImageView recordButton, AppCompatTextView newSkinButton) {
        this.root = root;
        this.skinList = skinList;
        this.backButton = backButton;
        this.moreAppsButton = moreAppsButton;
        this.recordButton = recordButton;
        this.newSkinButton = newSkinButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters during inflation. attachToParent true with a
        // null parent throws when addView is called.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        // Reassigned before every lookup, so the message below never uses this initial 0.
        int id = 0;
        missingId:
        {
            id = R.id.home_skin_list;
            RecyclerView skinList = ViewBindings.findChildViewById(rootView, id);
            if (skinList == null) break missingId;
            id = R.id.home_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.home_more_apps;
            AppCompatImageView moreAppsButton = ViewBindings.findChildViewById(rootView, id);
            if (moreAppsButton == null) break missingId;
            id = R.id.home_record;
            AppCompatImageView recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) break missingId;
            id = R.id.home_new_skin;
            AppCompatTextView newSkinButton = ViewBindings.findChildViewById(rootView, id);
            if (newSkinButton == null) break missingId;
            // Reached only after all five lookups succeed. The cast requires the layout root to be
            // a ConstraintLayout.
            return new HomeBinding((ConstraintLayout) rootView, skinList, backButton, moreAppsButton, recordButton, newSkinButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
