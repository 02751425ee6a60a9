/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without looking each one up. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind on a root that is already inflated. bind resolves
 * every required child and throws a single exception if any of them is absent. Four fields are
 * nested bindings built by their own bind methods, so one call resolves the whole view tree
 * beneath this layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.github.japskiddin.debuglogger.ui.DebugLogger;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.customview.CustomSnackbar;

/**
 * View binding of layout activity_main: MainActivity: screens, banner, debug log, update bar, video-share panel and loading overlay.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Nested binding for the content view; MainBinding.bind has resolved all of its screens before
     * this object is constructed.
     */
    public final MainBinding content;
    public final LinearLayout container;
    public final DebugLogger debugLogger;
    public final CustomSnackbar snackbar;
    public final SideMenuBinding videoSharePanel;
    public final PanelBinding loadingOverlay;

    private ActivityMainBinding(ConstraintLayout root, MainBinding content, LinearLayout container, DebugLogger debugLogger, CustomSnackbar snackbar, SideMenuBinding videoSharePanel, PanelBinding loadingOverlay) {
        this.root = root;
        this.content = content;
        this.container = container;
        this.debugLogger = debugLogger;
        this.snackbar = snackbar;
        this.videoSharePanel = videoSharePanel;
        this.loadingOverlay = loadingOverlay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply the root's layout
        // parameters without attaching it. Attaching happens on the next line, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is overwritten before every check, so the exception below names the view whose lookup
        // just failed and never uses the initial 0.
        int id = 0;
        missingId:
        {
            id = R.id.content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            // A failed lookup breaks out of the labeled block instead of returning, so a partly
            // filled binding is never produced. Lookups run in field order, so only the first
            // missing view is reported.
            if (contentView == null) break missingId;
            MainBinding content = MainBinding.bind(contentView);
            id = R.id.banner_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.debug_logger;
            DebugLogger debugLogger = ViewBindings.findChildViewById(rootView, id);
            if (debugLogger == null) break missingId;
            id = R.id.snackbar;
            CustomSnackbar snackbar = ViewBindings.findChildViewById(rootView, id);
            if (snackbar == null) break missingId;
            id = R.id.video_share_panel;
            View videoSharePanelView = ViewBindings.findChildViewById(rootView, id);
            if (videoSharePanelView == null) break missingId;
            SideMenuBinding videoSharePanel = SideMenuBinding.bind(videoSharePanelView);
            id = R.id.loading_overlay;
            View loadingOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlayView == null) break missingId;
            PanelBinding loadingOverlay = PanelBinding.bind(loadingOverlayView);
            // Reached only after all six lookups succeed. The cast requires the layout's root to
            // be a ConstraintLayout; any other root type throws ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, content, container, debugLogger, snackbar, videoSharePanel, loadingOverlay);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
