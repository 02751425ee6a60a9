package app.view.base;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract constraint layout.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {
    public static final int INITIAL_STATE = 0;

    protected BaseConstraintLayout(Context context) {
        // The view is set up with the given context and no attributes.
        super(context, null);
    }
}
