package app.view.base;

import viewstate.ViewStateListener;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract constraint layout that implements {@link ViewStateListener}.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewStateListener {
    public static final int INITIAL_STATE = 0;

    protected BaseConstraintLayout() {
        // This passes a null context and attributes to ConstraintLayout.
        super(null, null);
    }
}
