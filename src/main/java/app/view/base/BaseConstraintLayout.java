package app.view.base;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract constraint layout.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {
    public static final int INITIAL_STATE = 0;

    protected BaseConstraintLayout() {
        // This passes a null context and attributes to ConstraintLayout.
        super(null, null);
    }
}
