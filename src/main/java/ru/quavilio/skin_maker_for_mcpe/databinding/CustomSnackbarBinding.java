/*
 * Holds the custom snackbar's root RelativeLayout with its text, divider and action views. The
 * constructor only stores views the caller has already found and does no lookup or null check of
 * its own.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of the layout custom_snackbar: its root and the child views the code uses. */
public final class CustomSnackbarBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatTextView snackAction;
    public final View snackDivider;
    public final AppCompatTextView snackText;

    public CustomSnackbarBinding(RelativeLayout root, AppCompatTextView snackAction, View snackDivider, AppCompatTextView snackText) {
        this.root = root;
        this.snackAction = snackAction;
        this.snackDivider = snackDivider;
        this.snackText = snackText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
