/*
 * Snackbar view that inflates its own layout, checks that the action, divider and text children
 * exist, and keeps them in a binding; taps on the action are forwarded to a ResultListener.
 */
package ru.quavilio.skin_maker_for_mcpe.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import app.listeners.ResultListener;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.databinding.CustomSnackbarBinding;

public class CustomSnackbar extends RelativeLayout {

    public static final int STATE_NONE = 0;

    public final CustomSnackbarBinding binding;

    public CustomSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated unattached and then added, so the layout's own root becomes this view's only
        // child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_snackbar, this, false);
        addView(rootView);
        // i holds the ID currently being checked, so the exception below names the first child
        // that is missing.
        int i = R.id.snack_action;
        AppCompatTextView snackAction = ViewBindings.findChildViewById(rootView, R.id.snack_action);
        if (snackAction != null) {
            i = R.id.snack_divider;
            View snackDivider = ViewBindings.findChildViewById(rootView, R.id.snack_divider);
            if (snackDivider != null) {
                i = R.id.snack_text;
                AppCompatTextView animatedTextView =
                        ViewBindings.findChildViewById(rootView, R.id.snack_text);
                if (animatedTextView != null) {
                    // The layout root must be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    RelativeLayout view = (RelativeLayout) rootView;
                    binding = new CustomSnackbarBinding(view, snackAction, snackDivider, animatedTextView);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type; the listener receives
     * null as its result on every tap of the action view.
     */
    public void setOnClickListener(ResultListener listener) {
        this.binding.snackAction
                .setOnClickListener(v -> listener.onResult(null));
    }
}
