package io.github.japskiddin.debuglogger.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the debug logger library's on-screen log view (io.github.japskiddin.debuglogger is
 * not served): a layout view the app only shows or hides.
 */
public class DebugLogger extends FrameLayout {
    public DebugLogger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
