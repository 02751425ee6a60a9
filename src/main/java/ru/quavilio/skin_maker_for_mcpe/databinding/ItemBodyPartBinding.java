/*
 * Holds direct references to the views of the body-part row layout, so adapters can reach them
 * without repeated id lookups. The static inflate factory builds the row detached from its parent
 * and looks up the two required children by id. It fails with the missing id's resource name when
 * either child is absent. getRoot hands the outer ConstraintLayout to whoever attaches it.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.skin_maker_for_mcpe.R;

/** View binding of the body-part row item_body_part: the row, its framed container and the part image. */
public final class ItemBodyPartBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout bodyPartContainer;
    public final AppCompatImageView ivBodyPart;

    public ItemBodyPartBinding(ConstraintLayout root, ConstraintLayout bodyPartContainer, AppCompatImageView ivBodyPart) {
        this.root = root;
        this.bodyPartContainer = bodyPartContainer;
        this.ivBodyPart = ivBodyPart;
    }

    public static ItemBodyPartBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_body_part, parent, false);
        // missingId tracks which lookup is under way, so the exception names the first child not
        // found. It holds the container's id until the container is found, then the image's id;
        // e.g. a layout without iv_body_part fails naming iv_body_part.
        int missingId = R.id.body_part_container;
        ConstraintLayout container = ViewBindings.findChildViewById(view, R.id.body_part_container);
        if (container != null) {
            missingId = R.id.iv_body_part;
            AppCompatImageView image = ViewBindings.findChildViewById(view, R.id.iv_body_part);
            if (image != null) {
                return new ItemBodyPartBinding((ConstraintLayout) view, container, image);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
